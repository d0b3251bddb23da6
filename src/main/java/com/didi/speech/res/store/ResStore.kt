package com.didi.speech.res.store

import android.content.Context

/** Reads the saved resources; a type never downloaded gives a resource with an empty path. */
class ResStore private constructor() {

    companion object {
        val instance: ResStore by lazy { ResStore() }
    }

    fun init(context: Context) {
        SpeechResSP.instance.init(context.applicationContext ?: context)
    }

    fun getTTSRes(resType: String): TTSRes = SpeechResSP.instance.getTtsRes(resType)

    fun getAssistantRes(resType: String): AssistantRes = SpeechResSP.instance.getAssistantRes(resType)
}
