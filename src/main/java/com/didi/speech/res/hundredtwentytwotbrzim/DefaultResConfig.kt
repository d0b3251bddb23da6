/*
 * Holds the replaceable JSON resource list that SpeechResConfig passes as its fallback.
 */
package com.didi.speech.res.hundredtwentytwotbrzim

/**
 * 预置语音资源配置
 */
object DefaultResConfig {

    private const val DEFAULT_RES_LIST =
        ""

    var defaultResListConfig = DEFAULT_RES_LIST
}
