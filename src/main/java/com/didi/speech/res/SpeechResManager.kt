/*
 * Looks up locally stored speech resources and, when the file at a resource's path is missing,
 * asks the downloader to fetch it. init must run first: it keeps the application context, turns
 * debug logging on, sets up the store, then initializes and starts the downloader. Both getters
 * return the store's entity whether or not its file exists.
 */
package com.didi.speech.res

import android.content.Context
import com.didi.speech.res.download.ResDownloader
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.ResStore
import com.didi.speech.res.store.TTSRes
import com.didi.speech.res.utils.LogUtils
import java.io.File

/**
 * Talk语音资源管理类
 **/
class SpeechResManager private constructor() {

    private lateinit var context: Context

    companion object {
        /**
         * by lazy is synchronized by default, so the first access from any thread creates the
         * single instance.
         */
        val instance: SpeechResManager by lazy {
            SpeechResManager()
        }
    }

    /**
     * 资源模块初始化，初始化一些资源有关的模块,Application中调用初始化
     */
    fun init(context: Context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.applicationContext
        // Debug logging is forced on at every init, so v, d and i logs always print afterwards.
        LogUtils.setDebug(true)
        ResStore.instance.init(context)
        LogUtils.d("speech res init")
        ResDownloader.instance.init(context)
        ResDownloader.instance.start()
    }

    /**
     * 获取 tts 资源，如果本地没有资源，会后台触发下载
     *
     * @param resType 资源类型
     * @param needDownload 本地没有资源时是否触发下载
     *
     * @return 返回 TTS 资源实体类
     */
    fun getTTSRes(resType: String, needDownload: Boolean = true): TTSRes {
        val start = System.currentTimeMillis()
        val res = ResStore.instance.getTTSRes(resType)
        val file = File(res.path)
        // A missing file still returns the entity, so callers must check the path themselves; with
        // needDownload false nothing is requested.
        if (!file.exists()) {
            if (needDownload) {
                ResDownloader.instance.download(resType)
            }
        }
        val end = System.currentTimeMillis()
        // The cost covers only the lookup and the download request, in milliseconds.
        LogUtils.d("$resType: get tts res cost:${end - start}")
        return res
    }

    /**
     * 获取助手资源，如果本地没有资源，会后台触发下载
     *
     * @param resType 资源类型
     * @param needDownload 本地没有资源时是否触发下载
     */
    fun getAssistantRes(resType: String, needDownload: Boolean = true): AssistantRes {
        val start = System.currentTimeMillis()
        val res = ResStore.instance.getAssistantRes(resType)
        if (!File(res.path).exists()) {
            if (needDownload) {
                ResDownloader.instance.download(resType)
            }
        }
        val end = System.currentTimeMillis()
        LogUtils.d("$resType: get assistant res cost:${end - start}")
        return res
    }
}
