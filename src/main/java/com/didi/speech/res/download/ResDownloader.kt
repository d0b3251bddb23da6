package com.didi.speech.res.download

import android.content.Context
import com.didi.speech.res.hundredtwentytwotbrzim.SpeechResConfig
import com.didi.speech.res.utils.LogUtils

/** Starts the resource downloads: those due at launch, and one resource on demand. */
class ResDownloader private constructor() {

    companion object {
        val instance: ResDownloader by lazy { ResDownloader() }
    }

    fun init(context: Context) {
        SpeechResDownloadManager.instance.initialize(context.applicationContext ?: context)
    }

    /** Downloads what is due at launch, when the speech resource switch is on. */
    fun start() {
        if (!SpeechResConfig.allow()) {
            LogUtils.d("speech res download off")
            return
        }
        SpeechResDownloadManager.instance.startDownloadRes()
    }

    /** Downloads one resource type that is fetched when first used, when the switch is on. */
    fun download(resType: String) {
        if (!SpeechResConfig.allow()) {
            LogUtils.d("$resType: speech res download off")
            return
        }
        SpeechResDownloadManager.instance.startDownloadRes(resType)
    }
}
