/*
 * Collects what one long-lived push connection needs: context, device and user identity, app key,
 * primary and backup server addresses, location, auth token, secret and device extras. Values are
 * set on TPushConnParamsBuilder through chained setters, and build copies them field by field into
 * a new instance. The constructor also derives appId from the app key and pushToken from the user
 * id, and leaves regionKeyValue null. ExtraParams.create fills device extras from a Context, and
 * the result is attached through setExtraParams.
 */
package com.didi.sdk.tpush.entity;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.util.DeviceUtils;

import bootstrap.Bootstrap;

/**
 * 一次长链接中所需要的参数
 */
public final class TPushConnParams {

    /**
     * 上下文 Activity 或 Service
     */
    public Context context;

    /**
     * 设备唯一标识
     */
    public String deviceId;

    /**
     * 用户id
     */
    public String userId;

    /**
     * 所属平台
     */
    public int platformType;

    /**
     * 业务中web应用的appkey
     */
    public String appKey;

    /**
     * 主地址信息，包括有ip和port
     */
    public PushAddress primaryAddress;

    /**
     * 备用地址信息
     */
    public PushAddress secondaryAddress;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 用于TPush鉴权的token
     */
    public String token;

    /**
     * 解密发送给客户端的二进制数据的密钥
     */
    public String secret;

    /**
     * 额外添加的参数
     */
    public ExtraParams extraParams;

    /**
     * 构造函数 从builder中获取参数用与构建本对象
     * @param builder 其参数提供长链接初始化所需
     */
    public TPushConnParams(TPushConnParamsBuilder builder) {
        // Copies references, not objects: the Context, both PushAddress instances and the
        // ExtraParams are shared with the builder, so changing their fields later shows here too,
        // while reassigning a builder field after build does not.
        this.context = builder.context;
        this.deviceId = builder.deviceId;
        this.userId = builder.userId;
        this.platformType = builder.platformType;
        this.appKey = builder.appKey;
        this.primaryAddress = builder.primaryAddress;
        this.secondaryAddress = builder.secondaryAddress;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        // Token and secret are read through the builder's static getters, which return the same
        // builder fields.
        this.token = TPushConnParamsBuilder.getToken(builder);
        this.secret = TPushConnParamsBuilder.getSecret(builder);
        this.extraParams = builder.extraParams;
        this.uid = builder.uid;
        this.phone = builder.phone;
        // appId is the app key under a second name and pushToken is the user id, so both are null
        // when the builder's values are null.
        this.appId = builder.appKey;
        this.pushToken = builder.userId;
    }

    /** The app's id at the push server (the app key). */
    public String appId;

    /** The token the connection signs in with: the user id the push centre hands in (the driver's ticket). */
    public String pushToken;

    /** The value of the region key header; none is set by the app. */
    public String regionKeyValue;

    /** The driver's uid. */
    public String uid;

    /** The driver's phone number. */
    public String phone;

    /**
     * Every field is public, so it can be set directly or through a setter, and each setter
     * returns this for chaining. Nothing is required or checked: unset strings and addresses stay
     * null, and the coordinates and platformType stay 0.
     */
    public static class TPushConnParamsBuilder {
        /**
         * 上下文 Activity 或 Service
         */
        public Context context;

        /**
         * 设备号码
         */
        public String deviceId;

        /**
         * 用户id
         */
        public String userId;

        /**
         * 平台号
         */
        public int platformType;

        /**
         * 应用程序唯一标识
         */
        public String appKey;

        /**
         * 主ip与端口号
         */
        public PushAddress primaryAddress;

        /**
         * 第二ip与端口号
         */
        public PushAddress secondaryAddress;

        /**
         * 纬度
         */
        public double latitude;

        /**
         * 经度
         */
        public double longitude;

        /**
         * Reaches TPushConnParams.secret through getSecret during build.
         */
        public String secret;


        /**
         * Reaches TPushConnParams.token through getToken during build.
         */
        public String token;

        /**
         * 扩展参数
         */
        public ExtraParams extraParams;

        /**
         * 构造函数
         */
        public TPushConnParamsBuilder() {
        }

        /**
         * 设置 context
         * @param context Activity 或是 Service
         * @return 返回builder
         */
        public TPushConnParamsBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 设置deviceId
         * @param deviceId 设备标识
         * @return 返回builder
         */
        public TPushConnParamsBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public TPushConnParamsBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public TPushConnParamsBuilder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public TPushConnParamsBuilder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * 设置 platformType
         * @param platformType 平台类型
         * @return 返回builder
         */
        public TPushConnParamsBuilder setPlatformType(int platformType) {
            this.platformType = platformType;
            return this;
        }

        /**
         * 设置appkey
         */
        public TPushConnParamsBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        /**
         *设置主ip与端口号
         */
        public TPushConnParamsBuilder setPrimaryAddress(PushAddress primaryAddress) {
            this.primaryAddress = primaryAddress;
            return this;
        }

        /**
         * 设置次ip与端口号
         */
        public TPushConnParamsBuilder setSecondaryAddress(PushAddress secondaryAddress) {
            this.secondaryAddress = secondaryAddress;
            return this;
        }

        /**
         * 设置 扩展参数信息
         */
        public TPushConnParamsBuilder setExtraParams(ExtraParams params) {
            this.extraParams = params;
            return this;
        }


        public TPushConnParamsBuilder setSecret(String secret) {
            this.secret = secret;
            return this;
        }

        /** The driver's uid, kept for the connection's logs and reports. */
        public String uid;

        /** The driver's phone number. */
        public String phone;

        public TPushConnParamsBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public TPushConnParamsBuilder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public TPushConnParamsBuilder setToken(String token) {
            this.token = token;
            return this;
        }


        /**
         * 构造出TPushConnParams实例
         */
        public TPushConnParams build() {
            // Each call makes a new instance from the builder's current values, so one builder can
            // produce several separate snapshots.
            return new TPushConnParams(this);
        }


        /**
         * Static accessors that take the builder as an argument. The constructor uses them for
         * secret and token, with the same result as reading the fields directly.
         */
        public static String getSecret(TPushConnParamsBuilder builder) {
            return builder.secret;
        }

        public static String getToken(TPushConnParamsBuilder builder) {
            return builder.token;
        }

    }


    /**
     * Device and environment extras; the fields are public and stay null until create fills them.
     */
    public static class ExtraParams {
        /**
         * 系统名称
         */
        public String osName;

        /**
         * 渠道标识符
         */
        public String channel;

        /**
         * 设备号码列表
         */
        public String[] deviceIdList;

        /**
         * 手机的imei
         */
        public String imei;

        /**
         * sim卡的imsi
         */
        public String imsi;

        /**
         * 当前网络类型
         */
        public String networkType;

        /**
         * 操作系统版本号
         */
        public String osVersion;

        /**
         * 创建实例
         */
        public static ExtraParams fromContext(final Context context) {
            // Delegates to create, so both names give the same result.
            return create(context);
        }

        public static ExtraParams create(final Context context) {
            ExtraParams params = new ExtraParams();
            // getDeviceIds must return an array of at least two entries: index 0 feeds imsi and
            // index 1 feeds imei, and a null entry becomes an empty string. A shorter array makes
            // create throw ArrayIndexOutOfBoundsException, and a null array throws
            // NullPointerException.
            String[] deviceIds = DeviceUtils.getDeviceIds(context);
            params.osName = "android";
            params.channel = Bootstrap.getChannel(context);
            // A second getDeviceIds call fills deviceIdList, so the list and the imei and imsi
            // values come from separate calls, and null entries in the list are not replaced.
            params.deviceIdList = DeviceUtils.getDeviceIds(context);
            params.imei = deviceIds[1] == null ? "" : deviceIds[1];
            params.imsi = deviceIds[0] == null ? "" : deviceIds[0];
            // Build.VERSION.RELEASE is the user-visible Android version string of the running
            // device.
            params.osVersion = Build.VERSION.RELEASE;
            params.networkType = DeviceUtils.getNetworkType(context);
            return params;
        }
    }
}
