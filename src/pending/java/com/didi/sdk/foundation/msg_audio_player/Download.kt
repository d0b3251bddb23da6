/*
 * Fetches a voice clip by URL in the background, using AudioCacheManager to skip URLs already
 * downloading and to serve cached files. A cache hit or a finished download is first offered to
 * the play-voice listener, and only if that declines or is unset does the DownLoadListener hear of
 * it. Failures go to the play-voice listener alone.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.PriorityTypes
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.StringUtils

/**
 *  异步下载帮助类
 */
class Download @JvmOverloads constructor(var listener: DownLoadListener? = null) {//下载结果回调接口
    /**
     * Set this before startDownLoad to receive onError; a true return from its hooks keeps
     * listener from being called.
     */
    private var mPlayVoiceListener: PlayVoiceListener? = null

    fun setPlayVoiceListener(playVoiceListener: PlayVoiceListener) {
        mPlayVoiceListener = playVoiceListener
    }

    @JvmOverloads
    fun startDownLoad(msgId: String? = null, voiceUrl: String?, @PriorityTypes.Priority priority: Int = 3, extInfo: String? = null, isMemoryCache: Boolean = true) {
        if (StringUtils.isEmpty(voiceUrl)) {
            mPlayVoiceListener?.onError()
            return
        }

        //正在下载则直接返回；本地有cache则直接回调callback
        if (AudioCacheManager.getInstance().isDownloading(voiceUrl)) {
            // A URL already in flight is dropped here with no callback to either listener.
            return
        }

        if (AudioCacheManager.getInstance().isCached(voiceUrl)) {
            if (mPlayVoiceListener != null && mPlayVoiceListener!!.onCacheHit(voiceUrl, msgId, AudioCacheManager.getInstance().getPath(voiceUrl), priority, extInfo)) {
                return
            }

            listener?.onPlayVoice(voiceUrl, msgId, AudioCacheManager.getInstance().getPath(voiceUrl), priority, extInfo)
        } else {
            //记录开始下载
            AudioCacheManager.getInstance().setDownloadState(voiceUrl, 1)
            // State 1 is cleared on both success and error, so a URL that failed can be requested
            // again.
            val task = DownloadTask()
            val callback = object : NetRequestCallback<ByteArray>() {
                override fun onReceiveResponse(requestId: String?, responseObject: Any?) {
                    // The requestId is used as the cache key for saving, state clearing and
                    // notification.
                    saveAndNotify(requestId, responseObject as ByteArray?)
                }

                override fun onReceiveError(requestId: String?, response: BaseNetResponse) {
                    //下载失败
                    AudioCacheManager.getInstance().clearDownloadState(requestId)
                    mPlayVoiceListener?.onError()
                }

                fun saveAndNotify(requestId: String?, data: ByteArray?) {
                    AudioCacheManager.getInstance().saveVoice(requestId, data, isMemoryCache)
                    //清除下载记录
                    AudioCacheManager.getInstance().clearDownloadState(requestId)
                    if (!AudioCacheManager.getInstance().isFileSaved(requestId)) {
                        // The != true check means an unset play-voice listener and a false return
                        // both fall through to listener.
                        if (mPlayVoiceListener?.onDownloadFinish(requestId, msgId, data, priority, extInfo) != true) {
                            listener?.onDownloadSuccess(requestId, msgId, data, priority, extInfo)
                        }
                    }
                    AudioCacheManager.getInstance().clearDownloadState(requestId)
                }
            }
            task.download(callback, voiceUrl!!)
        }
    }
}
