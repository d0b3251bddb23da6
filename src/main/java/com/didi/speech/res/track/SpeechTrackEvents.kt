/*
 * Holds the event name used when reporting resource download status.
 */
package com.didi.speech.res.track

object SpeechTrackEvents {
    /**
     * 下载状态
     */
    const val TECH_SPEECH_RES_DOWNLOAD_STATUS = "tech_speech_res_download_status"
}
