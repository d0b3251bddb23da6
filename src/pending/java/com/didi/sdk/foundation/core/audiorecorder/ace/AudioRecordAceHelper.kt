/*
 * Feeds TTS audio chunks into TtsRecordClient, keyed by task id so that chunks from a stopped task
 * are dropped. doInit prepares the client and registers this listener, and deInit undoes both.
 * Each start callback queues a write, and a stop for the current task queues a clear; both run
 * after a 20 ms delay.
 */
package com.didi.sdk.foundation.core.audiorecorder.ace

import com.didi.sdk.audiorecorder.service.multiprocess.tts.TtsRecordClient
import com.didi.sdk.foundation.core.audiorecorder.AudioRecorder
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.core.audiorecorder.delegate.BizTtsServiceDelegate
import com.didi.sdk.tools.utils.ThreadUtils

/**
 * The "TTS播报录音"管理
 */
class AudioRecordAceHelper(private val _ttsService: BizTtsServiceDelegate) : AudioRecordServiceConfig.AudioRecordBizManagers.TtsService.TtsListener {

    // TTS每次发送数据间隔时间
    private val mTransferDelay: Long = 20

    /**
     * A unique ID for task（TTS任务id）
     */
    private var mCurrTaskId: Int = 0

    /**
     * Id of the last stopped task; later start callbacks with this id write nothing.
     */
    private var mCanceledTaskId: Int = 0

    fun doInit() {
        AudioRecorder.getLogger().info("AudioRecordAceHelper -> 初始化")
        TtsRecordClient.getInstance().prepare()
        _ttsService.registerTtsListener(this)
    }

    fun deInit() {
        AudioRecorder.getLogger().info("AudioRecordAceHelper -> 反初始化")
        _ttsService.unregisterTtsListener(this)
        TtsRecordClient.getInstance().clear()
        TtsRecordClient.getInstance().release()
    }

    override fun onTtsStart(taskId: Int, ttsData: ByteArray?, len: Int) {
        mCurrTaskId = taskId
        // mCurrTaskId is set before this check, so an empty or canceled chunk still makes its task
        // current.
        if (ttsData == null || ttsData.isEmpty() || len <= 0 || mCanceledTaskId == taskId) {
            return
        }
        writeData(ttsData, len)
    }

    override fun onTtsStop(taskId: Int) {
        // A stop for any task other than the current one is ignored.
        if (mCurrTaskId != taskId) {
            return
        }

        mCanceledTaskId = taskId
        // After this reset, a repeated stop with the same id returns early.
        mCurrTaskId = -1
        clearData()
    }

    /*
      写入录音数据
     */
    private fun writeData(data: ByteArray, len: Int) {
        ThreadUtils.postDelayed({
            ThreadUtils.post({
                // 写数据
                TtsRecordClient.getInstance().write(data, 0, len)
            })
        }, mTransferDelay)
    }

    /*
     清空数据
     */
    private fun clearData() {
        ThreadUtils.postDelayed({
            ThreadUtils.post({
                // 清空数据
                TtsRecordClient.getInstance().clear()
            })
        }, mTransferDelay)
    }
}
