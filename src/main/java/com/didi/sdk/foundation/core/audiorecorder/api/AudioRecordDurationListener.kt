package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 录音持续时间监听
 */
interface AudioRecordDurationListener {

    /**
     * 已录制时长
     */
    fun onDuration(duration: Int)
}
