/*
 * Carries upload request metadata: identifiers, tokens, chunk position, location and motion
 * values, and id lists. The values are assembled through the nested Builder, whose build passes
 * itself to the constructor. The constructor copies builder values into fields whose names often
 * differ from the builder's. The platform field is never taken from the builder.
 */
package com.didi.nav.sdk.driver.hundredtwentytwoeqfixn;

import java.util.List;

/**
 * 描述:文件上传的请求数据
 */

public class UploadRequest {

    private String appId;

    private String clientId;

    /**
     * 版本号
     */
    private int sdkVersion;

    private String deviceId;

    private String token;

    private String authToken;

    private String mimeType;

    /**
     * 文件类型
     */
    private String contentType;

    /**
     * 校验值
     */
    private String checksum;

    /**
     * 所用平台
     * 默认是安卓
     */
    private String platform = "Android";

    /**
     * 上传请求时间
     */
    private long timestamp;

    private long offset;

    /**
     * 上传请求重试次数
     */
    private int retryCount;

    /**
     * 分段起始偏移量
     */
    private long startOffset;

    /**
     * 分段大小
     */
    private long chunkSize;

    /**
     * 区域
     */
    private String region;

    private String networkType;

    private double latitude;

    private double longitude;

    private float speed;

    /**
     * 角度
     */
    private float heading;

    /**
     * 精度
     */
    private float accuracy;

    /**
     * 分块索引
     */
    private int chunkIndex;

    /**
     * 序号索引
     */
    private int sequence;

    /**
     * 路线id
     */
    private List<Integer> routeIds;

    private List<Integer> sampleIds;

    /**
     * Copies all 25 builder values without validation, so unset strings and lists stay null and
     * unset numbers stay 0. The platform field is not assigned here and keeps its "Android"
     * default.
     */
    public UploadRequest(Builder builder) {
        // The builder's platform value goes into appId, and the builder's appId goes into clientId
        // on the next line.
        appId = builder.platform;
        clientId = builder.appId;
        sdkVersion = builder.sdkVersion;
        deviceId = builder.deviceId;
        // The mapping crosses again: the builder's url becomes token, and the builder's token
        // becomes authToken.
        token = builder.url;
        authToken = builder.token;
        // The builder's fileName fills mimeType, while the builder's mimeType fills contentType
        // further down.
        mimeType = builder.fileName;
        timestamp = builder.timestamp;
        retryCount = builder.retryCount;
        // offset takes the builder's totalSize, while startOffset and chunkSize keep their own
        // names.
        offset = builder.totalSize;
        startOffset = builder.startOffset;
        chunkSize = builder.chunkSize;
        // The lists are stored by reference, so later changes to a list passed to the builder show
        // up in this request. A builder reused for several builds gives them all the same list.
        sampleIds = builder.sampleIds;
        routeIds = builder.routeIds;
        speed = builder.speed;
        latitude = builder.latitude;
        longitude = builder.longitude;
        heading = builder.heading;
        accuracy = builder.accuracy;
        networkType = builder.networkType;
        contentType = builder.mimeType;
        chunkIndex = builder.chunkIndex;
        // sequence is filled from the builder's batteryLevel value.
        sequence = builder.batteryLevel;
        region = builder.region;
        checksum = builder.checksum;
    }

    /**
     * Fluent builder: each setter stores its argument unchanged and returns this. Calls can be
     * chained in any order, and a later call for the same field overwrites an earlier one.
     */
    public static class Builder {

        /**
         * Builder field names do not match the request fields. The constructor shows where each
         * value ends up, and this platform value becomes the request's appId.
         */
        private String platform;

        private String appId;

        private int sdkVersion;

        private String deviceId;

        private String url;

        private String token;

        private String fileName;

        private long timestamp;

        private int retryCount;

        private long totalSize;

        private long startOffset;

        private long chunkSize;

        private List<Integer> sampleIds;

        private List<Integer> routeIds;

        private float speed;

        private double latitude;

        private double longitude;

        private float heading;

        private float accuracy;

        private String networkType;

        private String mimeType;

        private int chunkIndex;

        private int batteryLevel;

        private String region;

        private String checksum;

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder sdkVersion(int sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder totalSize(long totalSize) {
            this.totalSize = totalSize;
            return this;
        }

        public Builder startOffset(long startOffset) {
            this.startOffset = startOffset;
            return this;
        }

        public Builder chunkSize(long chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder sampleIds(List<Integer> sampleIds) {
            this.sampleIds = sampleIds;
            return this;
        }

        public Builder routeIds(List<Integer> routeIds) {
            this.routeIds = routeIds;
            return this;
        }

        public Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder heading(float heading) {
            this.heading = heading;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder networkType(String networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder mimeType(String type) {
            this.mimeType = type;
            return this;
        }

        public Builder chunkIndex(int index) {
            this.chunkIndex = index;
            return this;
        }

        public Builder batteryLevel(int batteryLevel) {
            this.batteryLevel = batteryLevel;
            return this;
        }

        public Builder region(String region) {
            this.region = region;
            return this;
        }

        /**
         * Stores the given string as the checksum without computing or checking it.
         */
        public UploadRequest.Builder checksum(String sha256) {
            this.checksum = sha256;
            return this;
        }

        /**
         * Each call makes a new request from the builder's current values, so the builder can be
         * reused after some setters are changed.
         */
        public UploadRequest build() {
            return new UploadRequest(this);
        }
    }
}
