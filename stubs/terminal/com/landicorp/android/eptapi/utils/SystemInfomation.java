// Stand-in for the terminal SDK's system information: the terminal's serial number (system
// property "terminal.serial"), type and version.
package com.landicorp.android.eptapi.utils;

public class SystemInfomation {
    private SystemInfomation() {
    }

    /**
     * Type and version are fixed and the serial comes from a property; the terminal SDK reads them
     * from the device.
     */
    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo(System.getProperty("terminal.serial", "10000001"), "STAND-IN", "1.0.0");
    }

    public static class DeviceInfo {
        private final String serialNo;
        private final String terminalType;
        private final String version;

        DeviceInfo(String serialNo, String terminalType, String version) {
            this.serialNo = serialNo;
            this.terminalType = terminalType;
            this.version = version;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getTerminalType() {
            return terminalType;
        }

        public String getVersion() {
            return version;
        }
    }
}
