#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes for javac and the tests, res/ for aapt), then runs aapt:
# R.java for the app and for the libraries whose classes use their own R, and the resource package
# that Robolectric loads.
# Usage: build/resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
work=$target/aar-unpacked
rm -rf "$work" "$target/aar-classes" "$target/generated-sources/r"
mkdir -p "$work" "$target/aar-classes/all" "$target/generated-sources/r"
res_args=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$work/$name"
  if [ -f "$work/$name/classes.jar" ]; then
    unzip -q -o "$work/$name/classes.jar" -d "$target/aar-classes/all"
  fi
  if [ -d "$work/$name/res" ] && [ -n "$(ls -A "$work/$name/res")" ]; then
    res_args+=(-S "$work/$name/res")
  fi
done
rm -rf "$target/aar-classes/all/META-INF"
(cd "$target/aar-classes/all" && jar cf ../aar-classes.jar .)
rm -rf "$target/aar-classes/all"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" -A src/main/assets \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:com.prolificinteractive.materialcalendarview \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
