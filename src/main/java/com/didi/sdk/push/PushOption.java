package com.didi.sdk.push;

import android.content.Context;

/** Where and as whom the push client connects. */
public final class PushOption {
    private final Context context;
    private final String appId;
    private final String phone;
    private final String token;
    private final int role;
    private final String ip;
    private final int port;
    private final double lat;
    private final double lng;
    private final String xRegionKeyName;
    private final String xRegionKeyValue;

    private PushOption(Builder b) {
        context = b.context;
        appId = b.appId;
        phone = b.phone;
        token = b.token;
        role = b.role;
        ip = b.ip;
        port = b.port;
        lat = b.lat;
        lng = b.lng;
        xRegionKeyName = b.xRegionKeyName;
        xRegionKeyValue = b.xRegionKeyValue;
    }

    public Context getContext() { return context; }
    public String getAppId() { return appId; }
    public String getPhone() { return phone; }
    public String getToken() { return token; }
    public int getRole() { return role; }
    public String getIp() { return ip; }
    public int getPort() { return port; }
    public double getLat() { return lat; }
    public double getLng() { return lng; }
    public String getXRegionKeyName() { return xRegionKeyName; }
    public String getXRegionKeyValue() { return xRegionKeyValue; }

    public static final class Builder {
        private Context context;
        private String appId;
        private String phone;
        private String token;
        private int role;
        private String ip;
        private int port;
        private double lat;
        private double lng;
        private String xRegionKeyName;
        private String xRegionKeyValue;

        public Builder context(Context v) { context = v; return this; }
        public Builder appId(String v) { appId = v; return this; }
        public Builder phone(String v) { phone = v; return this; }
        public Builder token(String v) { token = v; return this; }
        public Builder role(int v) { role = v; return this; }
        public Builder ip(String v) { ip = v; return this; }
        public Builder port(int v) { port = v; return this; }
        public Builder lat(double v) { lat = v; return this; }
        public Builder lng(double v) { lng = v; return this; }
        public Builder XRegionKeyName(String v) { xRegionKeyName = v; return this; }
        public Builder XRegionKeyValue(String v) { xRegionKeyValue = v; return this; }
        public PushOption build() { return new PushOption(this); }
    }
}
