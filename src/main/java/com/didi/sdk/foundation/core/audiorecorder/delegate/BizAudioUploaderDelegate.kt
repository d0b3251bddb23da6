package com.didi.sdk.foundation.core.audiorecorder.delegate

import com.didi.sdk.foundation.core.audiorecorder.api.AudioRecordServiceConfig.AudioRecordBizManagers.BizAudioUploader

/**
 * 录音上传代理：没有上传器时按上传失败回调，文件留待下次上传
 */
class BizAudioUploaderDelegate(private val _acquire: () -> BizAudioUploader?) : BizAudioUploader {

    override fun upload(fileName: String, requestParams: MutableMap<String, Any>, callback: BizAudioUploader.UploadCallback?) {
        val uploader = _acquire()
        if (uploader == null) {
            callback?.onUploadFailed()
            return
        }
        uploader.upload(fileName, requestParams, callback)
    }
}
