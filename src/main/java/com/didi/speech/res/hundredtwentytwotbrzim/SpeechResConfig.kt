/*
 * Reads the speech-resource switch and its parameters from the Apollo config service: whether the
 * switch is allowed, whether tracking is on, and which resources to download. getDownloadResList
 * fetches the resList JSON and falls back to DefaultResConfig when the value is missing. It parses
 * that JSON with Gson into DownloadModel items. Blank input or any parse failure gives an empty
 * list.
 */
package com.didi.speech.res.hundredtwentytwotbrzim

import android.text.TextUtils
import android.util.Log
import com.didi.speech.res.download.DownloadModel
import com.didi.speech.res.utils.JsonUtils
import com.didi.speech.res.utils.LogUtils
import com.didi.speech.res.utils.SpeechConfigUtil
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * 语音资源配置管理
 */
object SpeechResConfig {

    /**
     * Apollo中语音资源开关
     */
    private const val SPEECH_RES_CONFIG = "Android_detect_res_download"

    /**
     * 语音资源下载列表
     */
    private const val KEY_RES_LIST = "resList"

    /**
     * 语音资源是否开启打点埋点
     */
    private const val KEY_ENABLE_TRACK = "resEnableTrack"


    fun allow(): Boolean {
        return SpeechConfigUtil.allow(SPEECH_RES_CONFIG)
    }

    /**
     * 是否启用记录
     */
    fun enableTrack(): Boolean {
        // The default is 1, so tracking stays on when the parameter is missing; any other number
        // turns it off.
        val enable: Int = SpeechConfigUtil.getParam(SPEECH_RES_CONFIG, KEY_ENABLE_TRACK, 1)
        return enable == 1
    }

    /**
     * 下载的列表
     */
    fun getDownloadResList(): List<DownloadModel> {
        val json = SpeechConfigUtil.getParam(SPEECH_RES_CONFIG, KEY_RES_LIST, DefaultResConfig.defaultResListConfig)
        // The anonymous TypeToken subclass keeps the generic list element type, which erasure
        // would otherwise lose.
        val listType = object : TypeToken<List<DownloadModel>>() {}.type
        val downloadList = convertJSON<DownloadModel>(json, listType)
        LogUtils.debug("download res list:$downloadList")
        return downloadList
    }

    private fun <T> convertJSON(json: String?, type: Type): List<T> {
        var list: List<T>? = null
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        try {
            list = JsonUtils.fromJson<List<T>>(json, type)
        } catch (throwable: Throwable) {
            LogUtils.error("config json error:" + Log.getStackTraceString(throwable))
        }
        return list ?: ArrayList()
    }
}
