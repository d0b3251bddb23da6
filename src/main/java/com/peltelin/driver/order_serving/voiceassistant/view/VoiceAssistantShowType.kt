/*
 * Groups the integer show-type codes for the voice assistant view, from default through listening
 * to abnormal.
 */
package com.peltelin.driver.order_serving.voiceassistant.view

import kotlin.annotation.AnnotationRetention

/**
 * SOURCE retention drops the annotation at compile time, leaving it for source-level checks only.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class VoiceAssistantShowType {
    companion object {
        const val SHOW_TYPE_NORMAL_DEFAULT = 0
        const val SHOW_TYPE_NORMAL_LISTEN = 1   //正在聆听
        const val SHOW_TYPE_ABNORMAL = 2        //异常情况
    }
}
