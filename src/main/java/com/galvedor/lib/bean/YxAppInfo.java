/*
 * Holds the device type and customer number the app reports, as two final strings built through
 * one of two builders. DeviceInfoBuilder needs a device type and may add a customer number.
 * UserInfoBuilder takes only the customer number.
 */
package com.galvedor.lib.bean;

/**
 * What the app reports about the device (its type and user) or about the user.
 */
public class YxAppInfo {

    private final String deviceType;
    private final String custNo;

    /**
     * The constructor is private, so instances come only from the two builders. Both fields are
     * final, so a built instance never changes.
     */
    private YxAppInfo(String deviceType, String custNo) {
        this.deviceType = deviceType;
        this.custNo = custNo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getCustNo() {
        return custNo;
    }

    public static class DeviceInfoBuilder {
        private final String deviceType;
        private String custNo;

        public DeviceInfoBuilder(String deviceType) {
            this.deviceType = deviceType;
        }

        public DeviceInfoBuilder custNo(String custNo) {
            this.custNo = custNo;
            return this;
        }

        public YxAppInfo build() {
            return new YxAppInfo(deviceType, custNo);
        }
    }

    public static class UserInfoBuilder {
        private final String custNo;

        public UserInfoBuilder(String custNo) {
            this.custNo = custNo;
        }

        public YxAppInfo build() {
            // The device type is left null, so getDeviceType returns null for user information.
            return new YxAppInfo(null, custNo);
        }
    }
}
