/*
 * Streams 16 kHz PCM frames from a voice data source to the speech server on one IO coroutine. The
 * loop waits for the recorder and a started source, forwards each frame, and rebuilds the source
 * after a long run of empty fetches. The source, retry counter and job are shared between that
 * loop and the public stop and destroy calls.
 */
package com.peltelin.driver.order_serving.voiceassistant.task

import com.didi.sdk.audiorecorder.AudioRecordManager
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.Logger2
import com.peltelin.driver.order_serving.voiceassistant.hundredtwentytwotbrzim.IVoiceDataSource
import com.peltelin.driver.order_serving.voiceassistant.VoiceDataSourceProvider
import com.weltetor.didispeech.client.DriverSpeechServer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

open class PcmSendTask {

    private var mVoiceDataSrc: IVoiceDataSource? = null
    private var mRetryCount = 0
    private var mSendJob: Job? = null

    private val MAX_RETRY_COUNT = 100
    private val mCoroutineScope =
        CoroutineScope(Dispatchers.IO)

    //多线程中，防止此方法数据竞争
    @Synchronized
    fun startSendData() {
        // A live source or running job means sending is already under way, so repeat calls do
        // nothing.
        if (mVoiceDataSrc != null || mSendJob?.isActive == true) return
        Logger2.getLogger()
            .info("VoiceAssistantHelper -> ", "PcmSendTask -> startSendData")

        mSendJob = mCoroutineScope.launch {
            //获取数据源
            startDataSrc()
            // Ends when the scope is cancelled or when stopDataSrc clears the source from another
            // thread.
            while (isActive && null != mVoiceDataSrc) {
                mVoiceDataSrc?.fetchPcm16kVoiceFrame()?.let {
                    mRetryCount = 0
                    // A failed send drops only that frame; the loop keeps fetching.
                    try {
                        DriverSpeechServer.getInstance(ActivityStackHelper.getInstance().getAppContext())
                            .sendPcmData(it, it.size)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } ?: run {
                    // Each null frame adds one; after 100 in a row the count is 100, so the 101st
                    // null rebuilds the source.
                    if (mRetryCount < MAX_RETRY_COUNT) {
                        mRetryCount++
                        return@run
                    } else {
                        startDataSrc()
                    }
                }
            }
            stopDataSrc()
        }
    }

    private fun startDataSrc() {
        Logger2.getLogger().info("VoiceAssistantHelper -> ", "PcmSendTask -> startDataSrc")
        // Stops the old source before a new one is made, so a rebuild leaves at most one started.
        stopDataSrc()
        // busy-wait until the recorder is ready and a data source can be obtained
        while (mCoroutineScope.isActive && null == mVoiceDataSrc) {
            if (AudioRecordManager.getInstance().isRecording()) {
                mVoiceDataSrc = VoiceDataSourceProvider.createVoiceDataSource()
            }
        }
        mVoiceDataSrc?.start()
        mRetryCount = 0
    }

    fun stopDataSrc() {
        Logger2.getLogger().info("VoiceAssistantHelper -> ", "PcmSendTask -> stopDataSrc")
        mVoiceDataSrc?.stop()
        mVoiceDataSrc = null
    }

    fun onDestroyTask() {
        Logger2.getLogger().info("VoiceAssistantHelper -> ", "PcmSendTask -> onDestroyTask")
        stopDataSrc()
        // Cancelling the scope ends the busy-wait and send loop; later launches on it do not run.
        mCoroutineScope.cancel()
    }
}
