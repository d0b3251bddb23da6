package com.didichuxing.pkg.download.core

import android.content.Context
import com.didi.crossplatform.track.model.EngineItem.CommonIndicator
import com.didichuxing.pkg.download.config.PkgConstant
import com.didichuxing.pkg.download.http.Response
import com.didichuxing.pkg.download.pojo.ManifestBean
import com.didichuxing.pkg.download.pojo.UpdateBean
import com.didichuxing.pkg.download.report.TrackReporter
import com.google.gson.Gson
import com.google.gson.JsonParser
import callbacks.DownloadCallback
import httpbase.HttpCallback
import logging.DownloadLog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipInputStream

/**
 * Keeps the device's offline packages up to date: asks the update service which packages have a
 * newer version, downloads each (md5 checked), unpacks it to files/pkgdownload/<type>/<resource>
 * and clears the files of older versions.
 */
object DownloadMgr {

    val downloadHandler: DownloadTaskHandler by lazy(DownloadMgrDownloadHandlerClosure2)

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "pkg-download").apply { isDaemon = true }
    }

    @Volatile
    private var root: File? = null

    /** Sets the packages' folder (files/pkgdownload) up. */
    fun init(context: Context) {
        val dir = File(context.applicationContext?.filesDir ?: context.filesDir, PkgConstant.CACHE_DIR)
        dir.mkdirs()
        root = dir
    }

    fun cacheRoot(): File = root ?: throw IllegalStateException("DownloadMgr.init was not called")

    private fun tempRoot(): File = File(cacheRoot().parentFile, PkgConstant.TEMP_CACHE_DIR)

    /** The folder a package of the resource and type is unpacked to. */
    fun localPath(resource: String, type: String): String =
        File(File(cacheRoot(), type), resource).absolutePath

    /** Asks for updates and downloads them in the background; nothing when a check is running. */
    fun checkUpdateAsync() {
        executor.execute { checkUpdate() }
    }

    /** Runs work on the download thread (lookups of packages on the device). */
    fun post(work: Runnable) {
        executor.execute(work)
    }

    internal fun checkUpdate() {
        val provider = PkgDownload.getProviderOrNull()
        if (provider == null || root == null) {
            DownloadLog.d("DownloadMgr checkUpdate: no provider or not init")
            return
        }
        if (!downloadHandler.start()) return
        DownloadEvents.register(DownloadHandler())
        val track = TrackReporter.track()!!
        TrackReporter.trackNoPkgCommonEngineStart(track, CommonIndicator.CHECK_UPDATE)
        try {
            val storage = StorageProvider.storage
            val local = storage.all().values.joinToString(",") { "${it.type}/${it.resource}@${it.version}" }
            val params = LinkedHashMap<String, String>()
            params["xenv"] = provider.getXenv()
            provider.getToken()?.let { params["token"] = it }
            provider.getCityId()?.let { params["city_id"] = it }
            params["pkgs"] = local
            val host = provider.getUpdateHost() ?: PkgConstant.UPDATE_HOST
            var answer: Response? = null
            provider.getHttpAdapter().get(host + PkgConstant.UPDATE_API_URL, params, object : HttpCallback() {
                override fun onHttpFinish(response: Response) {
                    answer = response
                }
            })
            val update = parseUpdate(answer)
            if (update == null) {
                TrackReporter.trackNoPkgCommonEngineEnd(
                    track, CommonIndicator.CHECK_UPDATE, false,
                    answer?.errorMsg ?: "bad update answer", PkgConstant.HTTP_ERROR_CODE
                )
                return
            }
            for (pkg in update.pkgs.orEmpty()) {
                if (pkg.resource.isEmpty() || pkg.type.isEmpty() || pkg.url.isEmpty()) continue
                if (storage.get(pkg.resource, pkg.type)?.version == pkg.version &&
                    File(localPath(pkg.resource, pkg.type)).isDirectory
                ) continue
                download(pkg, object : DownloadCallback {
                    override fun onSuccess(manifest: ManifestBean, localPath: String?) {
                        DownloadLog.d("DownloadMgr ${manifest.resource} ${manifest.localVersion} at $localPath")
                    }

                    override fun onError(code: Int, msg: String) {
                        DownloadLog.d("DownloadMgr ${pkg.resource} failed: $code $msg")
                    }
                })
            }
            TrackReporter.trackNoPkgCommonEngineEnd(track, CommonIndicator.CHECK_UPDATE, true)
        } catch (e: Exception) {
            DownloadLog.d("DownloadMgr checkUpdate failed: $e")
            TrackReporter.trackNoPkgCommonEngineEnd(
                track, CommonIndicator.CHECK_UPDATE, false, e.toString(), PkgConstant.ERROR_SDK_INIT_CODE
            )
        } finally {
            DownloadEvents.finish()
            downloadHandler.onFinish()
        }
    }

    private fun parseUpdate(response: Response?): UpdateBean? {
        if (response == null || !response.errorMsg.isNullOrEmpty()) return null
        val text = response.bodyString() ?: return null
        return try {
            val json = JsonParser.parseString(text).asJsonObject
            if (json.has("errno") && json.get("errno").asInt != 0) return null
            Gson().fromJson(json.get("data") ?: return null, UpdateBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /** Downloads one package into the temporary folder, checks and unpacks it, then tells the callback. */
    fun download(pkg: UpdateBean.PkgsBean, callback: DownloadCallback) {
        val provider = PkgDownload.getProvider()
        val name = "${pkg.type}_${pkg.resource}_${pkg.version}.zip"
        val zip = File(tempRoot(), name)
        zip.parentFile?.mkdirs()
        val manifest = ManifestBean(pkg.resource, pkg.type, config = ManifestBean.Config(pkg.moduleName))
        val done = DownloadFileCallback(name, callback, manifest, pkg, zip)
        provider.getHttpAdapter().download(pkg.url, zip, object : HttpCallback() {
            override fun onHttpFinish(response: Response) {
                done.onHttpFinish(if (response.errorMsg.isNullOrEmpty()) install(pkg, zip) else response)
            }
        })
    }

    /** Checks the downloaded file and unpacks it in place of the package's older version. */
    private fun install(pkg: UpdateBean.PkgsBean, zip: File): Response {
        if (!zip.isFile) return Response(errorMsg = PkgConstant.ERROR_IO_ZIP)
        if (pkg.md5.isNotEmpty() && !pkg.md5.equals(md5(zip), ignoreCase = true)) {
            zip.delete()
            return Response(errorMsg = "md5 mismatch")
        }
        val target = File(localPath(pkg.resource, pkg.type))
        val staging = File(target.parentFile, target.name + ".unzip")
        staging.deleteRecursively()
        try {
            unzip(zip, staging)
        } catch (e: Exception) {
            staging.deleteRecursively()
            return Response(errorMsg = "unzip: ${e.message}")
        }
        target.deleteRecursively()
        if (!staging.renameTo(target)) {
            staging.deleteRecursively()
            return Response(errorMsg = PkgConstant.ERROR_MERGE_ZIP)
        }
        return Response(200)
    }

    private fun unzip(zip: File, dir: File) {
        val base = dir.canonicalPath + File.separator
        ZipInputStream(FileInputStream(zip)).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val out = File(dir, entry.name)
                // an entry may not leave the package's folder
                if (!out.canonicalPath.startsWith(base)) throw IllegalStateException("bad entry ${entry.name}")
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { input.copyTo(it) }
                }
                entry = input.nextEntry
            }
        }
    }

    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            var n = input.read(buffer)
            while (n != -1) {
                digest.update(buffer, 0, n)
                n = input.read(buffer)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /** Clears the older versions' files of a package after a new one came, on the download thread. */
    fun scheduleClear(resource: String, type: String) {
        executor.execute(ClearTask(resource, type))
    }

    /** Deletes the downloaded files of the package's versions other than the one on the device. */
    fun clearOld(resource: String, type: String) {
        val current = StorageProvider.storage.get(resource, type)?.version
        val prefix = "${type}_${resource}_"
        tempRoot().listFiles()?.forEach { f ->
            if (f.name.startsWith(prefix) && f.name != "$prefix$current.zip") {
                if (!f.delete()) DownloadLog.d("DownloadMgr clearOld: ${PkgConstant.ERROR_DELETE_ZIP} ${f.name}")
            }
        }
    }
}
