package com.didi.sdk.foundation.net.core.initconfig

/**
 * 接口定义，用于配置多机房服务切换
 */
interface INetIDCConfig {
    /**
     * 是否开启多机房服务
     * return true:开启，false:关闭
     */
    fun enableIDC(): Boolean

    /**
     * 城市ID
     */
    fun getLocCityId(): String?

    /**
     * 注入Omega里的TraceId
     */
    fun getOmegaTraceId(): String?
}
