package com.didi.sdk.foundation.push.didi.model;

/**
 * What one connection attempt uses: who the driver is, the ticket, the push server and where the
 * driver is.
 */
public final class PushConnParam {

    private final String uid;
    private final String phone;
    private final String token;
    private final String host;
    private final String port;
    private final String deviceId;
    private final double longitude;

    public PushConnParam(String uid, String phone, String token, String host, String port,
                         String deviceId, double longitude) {
        this.uid = uid;
        this.phone = phone;
        this.token = token;
        this.host = host;
        this.port = port;
        this.deviceId = deviceId;
        this.longitude = longitude;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "PushConnParam{uid=" + uid + ", host=" + host + ", port=" + port + "}";
    }
}
