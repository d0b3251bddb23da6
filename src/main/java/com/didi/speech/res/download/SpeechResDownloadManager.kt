/*
 * Downloads, unpacks and records versioned speech resources described by DownloadConfig models,
 * either for every eligible model at app launch or lazily for one resource type. Each trigger
 * launches a coroutine on a lazily built thread pool that walks the configured models. The walk
 * filters them by download mode and type, compares each with the entry cached in SpeechResSP, and
 * downloads with retries when needed. A successful download is then unzipped into a per-version
 * directory, and the cache is updated with the new path. Finally it removes the directory named by
 * the cached old path. initialize must run before either start method because the context, root
 * directory and downloading map are set there.
 */
package com.didi.speech.res.download

import android.content.Context
import android.text.TextUtils
import android.util.Log
import config.DownloadConfig
import report.DownloadReporter
import com.didi.speech.res.store.AssistantRes
import com.didi.speech.res.store.SpeechResSP
import com.didi.speech.res.store.SpeechSaveRes
import com.didi.speech.res.store.TTSRes
import utils.FileUtils
import utils.GsonUtils
import restype.ResTypeChecker
import utils.SpeechLog
import utils.ZipUtils
import downloader.SpeechDownloader
import com.weltetor.speech.download.DownloadError
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Used through the lazy singleton below; all download work runs on threadPool through coroutines
 * launched in GlobalScope.
 */
class SpeechResDownloadManager {

    private lateinit var context: Context

    private lateinit var rootDir: String

    /**
     * Per resType flag that is set to true just before a download and back to false after
     * uncompress, so a second request for the same type returns early; a type absent from the map
     * counts as not downloading.
     */
    private lateinit var downloadingMap: HashMap<String, Boolean>

    /**
     * Built on first access, which happens the first time either startDownloadRes overload runs.
     */
    private val threadPool: ExecutorService by lazy {
        createThreadPool()
    }

    companion object {
        val instance: SpeechResDownloadManager by lazy {
            SpeechResDownloadManager()
        }
    }

    /**
     * Must be called first: every other path reads the lateinit context, rootDir or downloadingMap
     * and would throw an UninitializedPropertyAccessException without it.
     */
    fun initialize(context: Context) {
        this.context = context
        this.rootDir = FileUtils.getRecordDir(context, "speech_res")
        this.downloadingMap = HashMap()
        SpeechLog.info("download dir:${this.rootDir}")
    }

    /**
     * 以下载模式为0和1的启动时触发下载
     */
    fun startDownloadRes() {
        val dispatcher = threadPool.asCoroutineDispatcher()
        // Logs any throwable that escapes downloadRes, such as the exception rethrown by the final
        // retry attempt, instead of letting it reach the thread's default handler.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            SpeechLog.error(Log.getStackTraceString(throwable))
        }
        SpeechLog.info("start download while app launch")
        GlobalScope.launch(dispatcher + exceptionHandler) {
            // Mode 1 with downloadAll accepts every model whose configured mode is 0 or 1,
            // whatever its resType.
            downloadRes(downloadMode = 1, downloadAll = true)
        }
    }

    /**
     * 以下载模式为2的懒加载触发下载
     */
    fun startDownloadRes(resType: String) {
        val dispatcher = threadPool.asCoroutineDispatcher()
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            SpeechLog.error(Log.getStackTraceString(throwable))
        }
        SpeechLog.info("start download by lazy")
        GlobalScope.launch(dispatcher + exceptionHandler) {
            // Only the model whose resType equals the argument passes the filter, and only if its
            // configured mode is 0 or 2.
            downloadRes(resType = resType, downloadMode = 2, downloadAll = false)
        }
    }

    private suspend fun downloadRes(
        resType: String = "",
        downloadMode: Int,
        downloadAll: Boolean = false
    ) {
        SpeechLog.info("res type:${resType}, download mode:$downloadMode, download all:$downloadAll")
        val downModels = DownloadConfig.getModels()
        downModels.forEach { it ->
            SpeechLog.info("${it.resType}: download mode config:${it.mode}, download mode:$downloadMode")
            // A model configured with mode 0 passes for both triggers; for example, a mode 2 model
            // is skipped at launch, where downloadMode is 1.
            if (it.mode != 0 && it.mode != downloadMode) {
                return@forEach
            }
            if (resType != it.resType && !downloadAll) {
                SpeechLog.info("${it.resType}: no need download, version:${it.version}")
                return@forEach
            }
            // download suspends until the unzip and cache update finish, so deleteOldRes below
            // sees the updated oldPath in the same pass.
            if (needDownload(it)) {
                SpeechLog.info("${it.resType}: need download, version:${it.version}")
                download(it)
            } else {
                SpeechLog.info("${it.resType}: no new version, version:${it.version}")
            }
            // Runs even when no download happened, so any old directory left from an earlier
            // update is removed on a later pass.
            deleteOldRes(it)
        }
    }

    private fun deleteOldRes(model: DownloadModel) {
        var oldPath: String
        var path: String
        // Types that are neither TTS nor assistant get a fresh SpeechSaveRes, whose paths decide
        // the early return below.
        val res = when {
            ResTypeChecker.isTts(model.resType) -> SpeechResSP.instance.getTtsRes(model.resType)
            ResTypeChecker.isAssistant(model.resType) -> SpeechResSP.instance.getAssistantRes(
                model.resType
            )
            else -> SpeechSaveRes()
        }
        oldPath = res.oldPath
        path = res.path
        SpeechLog.info("${model.resType}: ready delete old res:$oldPath")
        // Deletion is limited to paths under rootDir and skipped when the old and current paths
        // are the same.
        if (!oldPath.startsWith(rootDir) || oldPath == path) {
            SpeechLog.info("${model.resType}: need not delete old res:$oldPath")
            return
        }
        // updateCache stores paths as versionPath/resName, so the parent is the whole per-version
        // directory that is removed.
        val parentFile = File(oldPath).parentFile
        if (parentFile != null && parentFile.exists()) {
            FileUtils.deleteDir(parentFile)
            SpeechLog.info("${model.resType}: delete old res:$parentFile")
        } else {
            SpeechLog.info("${model.resType}: delete old res not exists:$parentFile")
        }
    }

    private fun needDownload(model: DownloadModel): Boolean {
        // Fixed local SDK level that is checked against the model's minSDK and written into the
        // cache by updateCache.
        var sdkVersion = 100
        var filePath = ""
        var version = 0
        var localSdkVersion = 0
        val cache: SpeechSaveRes = when {
            ResTypeChecker.isTts(model.resType) -> SpeechResSP.instance.getTtsRes(model.resType)
            ResTypeChecker.isAssistant(model.resType) -> SpeechResSP.instance.getAssistantRes(model.resType)
            else -> {
                SpeechSaveRes()
            }
        }.apply {
            filePath = path
            version = this.version
            localSdkVersion = this.sdkVersion
        }

        val sdkCheck = sdkVersion >= model.minSDK
        // True only when the cached sdkVersion is above the local level and the config offers an
        // older version.
        val sdkDowngrade = sdkVersion < localSdkVersion && model.version < version
        val configCheck = model.version > version
        val fileCheck = (!TextUtils.isEmpty(filePath) && File(filePath).exists())
        SpeechLog.info(
            "${model.resType}: check need download, version:${model.version}, local version:$version, local sdkVersion:$localSdkVersion, " +
                    "local path:$filePath, sdkVersion:$sdkVersion, config minSDK:${model.minSDK}, sdkVersionMatch:$sdkCheck, " +
                    "hasNewVersion:$configCheck, isSDKDowngrade:${sdkDowngrade}, isFileExists:$fileCheck"
        )
        // Example: if the cached version is 3, the model version is 4 and minSDK is at most 100,
        // the result is true. If the cached version is 4, the model version is 4 and the cached
        // file exists, the result is false.
        return (sdkCheck && (configCheck || sdkDowngrade || !fileCheck))
    }

    private suspend fun download(
        model: DownloadModel
    ) {
        if (isDownloading(model)) {
            SpeechLog.info("${model.resType}: downloading, version:${model.version}")
            return
        }
        setDownloading(model, true)
        // For example, resType "tts" at version 5 is saved as rootDir/tts_5.zip.
        val fileName = "${model.resType}_${model.version}.zip"
        val saveFile = File(rootDir, fileName)

        var filePath = ""
        val t0 = System.currentTimeMillis()
        try {
            // filePath stays empty if all attempts fail, and uncompress then returns without doing
            // anything.
            retryDownloadCoroutine {
                filePath = downloadFile(model.url, saveFile, model.md5)
            }
        } catch (e: SpeechDownloadException) {
            SpeechLog.error("${model.resType}: download error, version:${model.version}, errorMsg:${Log.getStackTraceString(e)}")
            DownloadReporter.report(model.resType, model.version, e.error.code)
        }
        SpeechLog.info("${model.resType}: download finish, version:${model.version}, cost:${System.currentTimeMillis() - t0}")
        uncompress(model, filePath)
        setDownloading(model, false)
    }

    private suspend fun <T> retryDownloadCoroutine(
        maxCount: Int = 3,
        interval: Long = 5 * 1000,
        block: suspend () -> T
    ): T {
        // With the defaults, two attempts have their exceptions logged, and each is followed by a
        // 5 second delay. The third attempt lets its exception propagate.
        repeat(maxCount - 1) {
            try {
                return block()
            } catch (e: Exception) {
                SpeechLog.error("download count ${it + 1}, download fail: ${e.message}")
            }
            delay(interval)
        }
        // 执行最后一次，如果失败不catch
        return block()
    }

    private fun uncompress(
        model: DownloadModel,
        filePath: String
    ) {
        // An empty path means the download did not produce a file.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        // Extracted into rootDir/<resType>_<version>, beside the zip that is deleted after a
        // successful update.
        val versionPath =
            File(rootDir, "${model.resType}_${model.version}").absolutePath
        val start = System.currentTimeMillis()
        SpeechLog.info("${model.resType}: uncompress start, version:${model.version}, dir:${versionPath}")
        val success = ZipUtils.unzip(filePath, versionPath)
        val uncompressTime = System.currentTimeMillis()
        if (success) {
            SpeechLog.info("${model.resType}: uncompress success, version:${model.version}, cost:${uncompressTime - start}")
            updateCache(model, versionPath)
            val updateCacheTime = System.currentTimeMillis()
            SpeechLog.info("${model.resType}: update cache, version:${model.version}, cost:${updateCacheTime - uncompressTime}")
            // The zip is removed only after the cache points at the extracted files; on failure it
            // stays in rootDir.
            FileUtils.deleteFile(filePath)
            DownloadReporter.report(model.resType, model.version, 0)
        } else {
            SpeechLog.info("${model.resType}: uncompress fail, version:${model.version}, cost:${uncompressTime - start}")
            DownloadReporter.report(model.resType, model.version, DownloadError.COMPRESS_ERROR.code)
        }
        val end = System.currentTimeMillis()
        SpeechLog.info("${model.resType}: uncompress finish, version:${model.version}, cost:${end - start}")
    }

    private fun updateCache(model: DownloadModel, versionPath: String) {
        if (ResTypeChecker.isTts(model.resType)) {
            val resourceCache = SpeechResSP.instance.getTtsRes(model.resType)
            val path = "$versionPath${File.separator}${model.resName}"
            // If modelInfo parses to null, a default TTSRes is used, and the fields set below are
            // still filled in.
            val res =
                GsonUtils.fromJson(model.modelInfo, TTSRes::class.java) ?: TTSRes()  // 解析为空时兜底
            res.path = path
            // The previous current path becomes oldPath, which deleteOldRes removes once this
            // download returns.
            res.oldPath = resourceCache.path
            res.version = model.version
            // Matches the fixed level in needDownload, so the downgrade check stays false until
            // that level changes.
            res.sdkVersion = 100
            SpeechResSP.instance.saveTtsRes(model.resType, res)
        } else if (ResTypeChecker.isAssistant(model.resType)) {
            val resourceCache = SpeechResSP.instance.getAssistantRes(model.resType)
            val path = "$versionPath${File.separator}${model.resName}"
            val res =
                GsonUtils.fromJson(model.modelInfo, AssistantRes::class.java) ?: AssistantRes()
            res.path = path
            res.oldPath = resourceCache.path
            res.version = model.version
            res.sdkVersion = 100
            SpeechResSP.instance.saveAssistantRes(model.resType, res)
        }
        SpeechLog.info("${model.resType}: update cache finish, version:${model.version}")
    }

    private fun isDownloading(model: DownloadModel): Boolean {
        return downloadingMap[model.resType] ?: false
    }

    private fun setDownloading(model: DownloadModel, flag: Boolean) {
        downloadingMap[model.resType] = flag
    }

    private suspend fun downloadFile(
        url: String,
        saveFile: File,
        md5: String
    ): String = suspendCoroutine { continuation ->
    val downloader = SpeechDownloader(context)
    downloader.download(url, saveFile, md5, ContinuationCallback(continuation))
}
}
