/*
 * Bridges a network request callback to the recorder's upload callback. A response is forwarded as
 * a success with the parsed upload result, and any error reports a failure without its details. A
 * null callback turns both outcomes into no-ops.
 */
package com.peltelin.driver.app.third.audiorecorder

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

internal class BizUploadCallback(
    private val callback: AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadCallback?
) : NetRequestCallback<AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse> {

    override fun onReceiveResponse(
        id: String?,
        result: AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader.UploadResponse
    ) {
        callback?.onUploadSucceed(result)
    }

    override fun onReceiveError(id: String?, response: BaseNetResponse?) {
        callback?.onUploadFailed()
    }
}
