/*
 * Reports recording errors by code; onAudioRecordError defaults to a no-op.
 */
package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * 录音出现错误的监听
 */
interface AudioRecordErrorListener {
    /**
     * @param errCode 错误码
     */
    fun onError(errCode: Int)

    fun onAudioRecordError(errCode: Int) {
    }
}
