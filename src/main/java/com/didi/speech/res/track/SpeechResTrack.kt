/*
 * Reports a resource download-status event carrying the resource type, version and status code,
 * but only when the resource config enables tracking.
 */
package com.didi.speech.res.track

import com.didi.speech.res.utils.SpeechTrackUtil
import com.didi.speech.res.hundredtwentytwotbrzim.SpeechResConfig

object SpeechResTrack {
    fun trackDownloadStatus(resType: String, version: Int, downloadStatus: Int){
        // When tracking is off, no map is built and nothing is sent.
        if(SpeechResConfig.enableTrack()){
            val map = hashMapOf<String, Any>()
            map["res_type"] = resType
            map["res_version"] = version
            map["download_status"] = downloadStatus
            SpeechTrackUtil.trackEvent(SpeechTrackEvents.TECH_SPEECH_RES_DOWNLOAD_STATUS, map)
        }
    }
}
