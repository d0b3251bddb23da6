package com.didi.speech.res.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/** The saved state of each downloaded resource, by resource type, in SharedPreferences. */
class SpeechResSP private constructor() {

    companion object {
        private const val SP_NAME = "speech_res"
        private const val TTS_PREFIX = "tts_res_"
        private const val ASSISTANT_PREFIX = "assistant_res_"

        val instance: SpeechResSP by lazy { SpeechResSP() }
    }

    private val gson = Gson()
    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun getTtsRes(resType: String): TTSRes = read(TTS_PREFIX + resType, TTSRes::class.java) ?: TTSRes()

    fun getAssistantRes(resType: String): AssistantRes =
        read(ASSISTANT_PREFIX + resType, AssistantRes::class.java) ?: AssistantRes()

    fun saveTtsRes(resType: String, res: TTSRes) = write(TTS_PREFIX + resType, res)

    fun saveAssistantRes(resType: String, res: AssistantRes) = write(ASSISTANT_PREFIX + resType, res)

    private fun <T> read(key: String, type: Class<T>): T? {
        val json = sp?.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    private fun write(key: String, value: Any) {
        sp?.edit()?.putString(key, gson.toJson(value))?.apply()
    }
}
