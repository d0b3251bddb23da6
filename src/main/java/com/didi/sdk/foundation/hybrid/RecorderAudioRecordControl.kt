package com.didi.sdk.foundation.hybrid

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordServiceProviderImpl
import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordStateListener

/**
 * The audio record service as the web pages see it: their requests go to the service, its state
 * changes go to the pages' listeners.
 */
class RecorderAudioRecordControl(private val service: AudioRecordServiceProviderImpl) :
    HybridSpiDepsApi.AudioRecordControl, AudioRecordStateListener {

    override fun isRecording(): Boolean = service.isRecording()

    override fun stopRecord() = service.stop()

    override fun pauseRecord() = service.pauseRecord()

    /** Starting after a pause goes on writing the paused recording. */
    override fun resumeRecord() = service.startRecord(0L)

    override fun onAudioRecordStart() = HybridSpiDepsApi.dispatchAudioRecordStart()

    override fun onAudioRecordStop() = HybridSpiDepsApi.dispatchAudioRecordStop()

    override fun onAudioRecordPause() = HybridSpiDepsApi.dispatchAudioRecordPause()

    override fun onAudioRecordResume() = HybridSpiDepsApi.dispatchAudioRecordResume()
}
