#!/usr/bin/env bash
# Makes what the JVM needs to reach the gateway stand-in at the app's own URLs: a key pair for the
# stand-in (server.p12), a trust store holding its certificate (truststore.p12), and a hosts file that
# maps every host name the app calls to the stand-in's loopback address (read through -Djdk.net.hosts.file).
# Usage: build/gateway-cert.sh <output dir> <loopback address of the stand-in>
set -euo pipefail
out=$1
address=$2
hosts="pay.example payments.example www.payment.example www.merchant.example api.example auth-server.example www.paygateway.example"
mkdir -p "$out"
{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$address $h"; done; } > "$out/hosts"
[ -f "$out/truststore.p12" ] && exit 0
san=$(printf 'dns:%s,' $hosts localhost)
keytool -genkeypair -keyalg RSA -keysize 2048 -validity 3650 -alias gateway -dname CN=gateway.example \
  -ext "SAN=${san%,}" -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -alias gateway -keystore "$out/server.p12" -storepass changeit -file "$out/gateway.cer"
keytool -importcert -noprompt -alias gateway -file "$out/gateway.cer" -storetype PKCS12 \
  -keystore "$out/truststore.p12" -storepass changeit
