package com.didi.sdk.foundation.core.audiorecorder.api

/**
 * Outcome of uploading one recorded audio file.
 */
interface AudioRecordUploadListener {

    fun onUploadSucceed(fileName: String)

    fun onUploadFailed(fileName: String)
}
