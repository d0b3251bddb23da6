/*
 * Carries app identity, server endpoints, location, session and device hardware details for the
 * push client, assembled through a fluent Builder. Callers set values on the Builder in chained
 * calls, then build() copies every value into a new DeviceInfo. SystemInfo.create fills the
 * platform, device id, MAC addresses, network type and OS release from the given Context.
 */
package com.didi.sdk.tpush.hundredtwentytwoemcpvzgpa;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.ClickUtil;
import com.didichuxing.security.safecollector.DeviceIdCollector;

public final class DeviceInfo {

    /**
     * These fields stay public and writable after construction, so any holder of the instance can
     * change them.
     */
    public Context context;
    public String appId;
    public String appSecret;
    public int versionCode;
    public String deviceModel;
    public Endpoint primaryServer;
    public Endpoint backupServer;
    public double latitude;
    public double longitude;
    public String sessionKey;
    public String userId;
    public SystemInfo systemInfo;

    /**
     * Copies each builder field by assignment: primitives are copied, while the Context, Endpoint
     * and SystemInfo references are shared with the builder.
     */
    public DeviceInfo(Builder builder) {
        this.context = builder.context;
        this.appId = builder.appId;
        this.appSecret = builder.appSecret;
        this.versionCode = builder.versionCode;
        this.deviceModel = builder.deviceModel;
        this.primaryServer = builder.primaryServer;
        this.backupServer = builder.backupServer;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.sessionKey = builder.sessionKey;
        this.userId = builder.userId;
        this.systemInfo = builder.systemInfo;
    }

    public static class SystemInfo {
        public String platform;         // 客户端操作系统平台
        public String deviceId;
        public String[] deviceIds;      // MAC地址数组
        public String bluetoothMac;     // 蓝牙网卡mac
        public String wifiMac;          // wifi网卡mac
        public String networkType;      // 网络类型
        public String osVersion;        // Android: Build.VERSION.RELEASE

        /**
         * Reads MAC addresses through ClickUtil and expects the array to hold at least two
         * entries: index 0 goes to wifiMac and index 1 to bluetoothMac, and a shorter array makes
         * the indexing throw.
         */
        public static SystemInfo create(Context context) {
            SystemInfo systemInfo = new SystemInfo();
            String[] macs = ClickUtil.getMacAddresses(context);
            systemInfo.platform = "android";
            systemInfo.deviceId = DeviceIdCollector.getDeviceId(context);
            // Uses a second getMacAddresses call rather than macs, so deviceIds keeps any null
            // entries that the two MAC fields below replace.
            systemInfo.deviceIds = ClickUtil.getMacAddresses(context);
            // A null entry is stored as an empty string, so bluetoothMac and wifiMac are never
            // null here.
            systemInfo.bluetoothMac = macs[1] == null ? "" : macs[1];
            systemInfo.wifiMac = macs[0] != null ? macs[0] : "";
            systemInfo.osVersion = Build.VERSION.RELEASE;
            systemInfo.networkType = ClickUtil.getNetworkType(context);
            return systemInfo;
        }
    }


    public static class Builder {
        /**
         * Unlike the public fields, these two can only be set through their setters; the
         * DeviceInfo constructor reads them directly because it encloses this class.
         */
        private String userId;
        private String sessionKey;

        public Context context;
        public String appId;
        public String appSecret;
        public int versionCode;
        public String deviceModel;
        public Endpoint primaryServer;
        public Endpoint backupServer;
        public double latitude;
        public double longitude;
        public SystemInfo systemInfo;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            this.appSecret = appSecret;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public Builder setBackupServer(Endpoint backupServer) {
            this.backupServer = backupServer;
            return this;
        }

        public Builder setPrimaryServer(Endpoint primaryServer) {
            this.primaryServer = primaryServer;
            return this;
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setSystemInfo(SystemInfo systemInfo) {
            this.systemInfo = systemInfo;
            return this;
        }

        /**
         * No field is checked, so anything never set reaches DeviceInfo as null or zero.
         */
        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }

}
