package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * Recording state changes of the audio record service.
 */
interface AudioRecordStateListener {

    fun onAudioRecordStart()

    fun onAudioRecordStop()

    fun onAudioRecordPause() {}

    fun onAudioRecordResume() {}
}
