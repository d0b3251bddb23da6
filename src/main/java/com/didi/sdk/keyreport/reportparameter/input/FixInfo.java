package com.didi.sdk.keyreport.reportparameter.input;

import java.util.LinkedHashMap;
import java.util.Map;

/** The fixed facts of one report (who reports, from which app, where): sent with every report. */
public class FixInfo {

    private final Map<String, String> values;

    public FixInfo(Builder builder) {
        values = new LinkedHashMap<>(builder.values);
    }

    /** Adds the extra facts of the report to those sent. */
    public void setReportExtra(extra.ReportExtra reportExtra) {
        if (reportExtra != null) {
            values.putAll(reportExtra.toParams());
        }
    }

    /** The facts that were set, by their request names. */
    public Map<String, String> toParams() {
        return new LinkedHashMap<>(values);
    }

    public static class Builder {
        private final Map<String, String> values = new LinkedHashMap<>();

        private Builder put(String key, String value) {
            if (value != null) {
                values.put(key, value);
            }
            return this;
        }

        public Builder setPhone(String phone) { return put("phone", phone); }

        public Builder setToken(String token) { return put("token", token); }

        public Builder setSourceType(String sourceType) { return put("source_type", sourceType); }

        public Builder setAccKey(String accKey) { return put("acc_key", accKey); }

        public Builder setDeviceId(String deviceId) { return put("device_id", deviceId); }

        public Builder setAppVersion(String appVersion) { return put("app_version", appVersion); }

        public Builder setProductId(String productId) { return put("product_id", productId); }

        public Builder setRequesterType(String requesterType) { return put("requester_type", requesterType); }

        public Builder setQuery(String query) { return put("query", query); }

        public Builder setCityId(String cityId) { return put("city_id", cityId); }

        public Builder setLng(String lng) { return put("lng", lng); }

        public Builder setLat(String lat) { return put("lat", lat); }

        public Builder setAddressType(String addressType) { return put("address_type", addressType); }

        public Builder setAppId(String appId) { return put("app_id", appId); }

        public Builder setOrderId(String orderId) { return put("order_id", orderId); }

        public Builder setRouteId(String routeId) { return put("route_id", routeId); }

        public Builder setClientType(String clientType) { return put("client_type", clientType); }

        public Builder setOsType(String osType) { return put("os_type", osType); }

        public Builder setUserId(String userId) { return put("user_id", userId); }

        public FixInfo build() { return new FixInfo(this); }
    }
}
