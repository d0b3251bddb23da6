package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.business.api.Logger2

/**
 * 录音模块初始化：日志统一出口
 */
object AudioRecorderInitHelper {

    private const val TAG = "AudioRecorder"

    @JvmStatic
    fun log(msg: String) {
        Logger2.getLogger().info(TAG, msg)
    }
}
