/*
 * Names the speech resource types and sorts a type string into text-to-speech or assistant by its
 * prefix.
 */
package com.didi.speech.res.consts

object SpeechResType {

    const val RES_ASSISTANT_WAKEUP = "assistant_wakeup"
    const val RES_ASSISTANT_WORD = "assistant_word"
    const val RES_TTS_MODEL_NEW = "tts_new"
    const val RES_TTS_MODEL_HTS = "tts_hts"

    private const val TTS_MODEL_PREFIX = "tts"
    private const val RES_ASSISTANT_PREFIX = "assistant"

    /**
     * Any string that starts with "tts" matches, so both tts_new and tts_hts return true.
     */
    fun isTTSRes(resType: String): Boolean {
        return resType.startsWith(TTS_MODEL_PREFIX)
    }

    fun isAssistantRes(resType: String): Boolean {
        return resType.startsWith(RES_ASSISTANT_PREFIX)
    }
}
