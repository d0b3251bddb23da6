package com.didi.sdk.foundation.core.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordDurationListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordErrorListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordUploadListener

/**
 * 录音服务对外的监听集合：时长、错误、状态、上传，各自一个并发集合，回调在调用线程上执行
 */
internal class AudioRecordListenerDispatcher {

    private val durationListeners = DurationListenerSetSupplier()
    private val errorListeners = ErrorListenerSetSupplier()
    private val stateListeners = StateListenerSetSupplier()
    private val uploadListeners = UploadListenerSetSupplier()

    fun addDurationListener(listener: AudioRecordDurationListener) = durationListeners.add(listener)

    fun removeDurationListener(listener: AudioRecordDurationListener) = durationListeners.remove(listener)

    fun addErrorListener(listener: AudioRecordErrorListener) = errorListeners.add(listener)

    fun removeErrorListener(listener: AudioRecordErrorListener) = errorListeners.remove(listener)

    fun addStateListener(listener: AudioRecordStateListener) = stateListeners.add(listener)

    fun removeStateListener(listener: AudioRecordStateListener) = stateListeners.remove(listener)

    fun addUploadListener(listener: AudioRecordUploadListener) = uploadListeners.add(listener)

    fun removeUploadListener(listener: AudioRecordUploadListener) = uploadListeners.remove(listener)

    fun notifyDuration(seconds: Int) = durationListeners.forEach { it.onDuration(seconds) }

    fun notifyError(errCode: Int) = errorListeners.forEach { it.onError(errCode) }

    fun notifyStart() = stateListeners.forEach { it.onAudioRecordStart() }

    fun notifyStop() = stateListeners.forEach { it.onAudioRecordStop() }

    fun notifyUpload(fileName: String, succeed: Boolean) = uploadListeners.forEach {
        if (succeed) it.onUploadSucceed(fileName) else it.onUploadFailed(fileName)
    }

    fun clear() {
        durationListeners.clear()
        errorListeners.clear()
        stateListeners.clear()
        uploadListeners.clear()
    }
}
