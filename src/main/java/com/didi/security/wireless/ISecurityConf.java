package com.didi.security.wireless;

/**
 * 安全 SDK 配置接口
 */
public interface ISecurityConf {
    /**
     * 日志参数
     */
    boolean isLogEnabled();

    /**
     * 是否启用 (安全总开关)
     */
    boolean isEnabled();

    /**
     * 指定 scene 是否被允许
     */
    boolean isAllowed(String scene);


    /**
     * 获取指定 scene 的值
     */
    String getValue(String key);

    /**
     * 获取安全等级参数
     */
    public int getSecurityLevel();

    /**
     * SENSOR_KEY and ALLOW_KEY are implicitly public static final constants, as in every
     * interface.
     */
    public void setValue(String key, String value);

    final String SENSOR_KEY = "sensor";
    final String ALLOW_KEY = "allow";

    // ------------- 以下方法已废弃 -------------

    /**
     * @deprecated 获取 Code
     */
    @Deprecated
    int getLegacyCode();

    /**
     * @deprecated 获取 timestamp
     */
    @Deprecated
    long getLegacyTimestamp();

    /**
     * @deprecated 是否使能
     */
    @Deprecated
    boolean isLegacyEnabled();
}
