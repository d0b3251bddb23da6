package com.didi.tools.ultron.loader.download

import com.didi.tools.ultron.loader.LibStatus
import com.didi.tools.ultron.loader.SoLoader
import com.didi.tools.ultron.loader.UltronInitializer
import com.didi.tools.ultron.loader.util.computeStreamHash
import com.didi.tools.ultron.loader.util.reportDownloadSoInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Downloads a library file into the loader's folder: to "<filename>.tmp" while holding
 * "<filename>.tmp.lck", checks its md5 and xxHash, renames it to the filename, marks it EXIST and
 * tells the download listeners; the outcome is reported either way.
 */
internal object DownloadTasks {

    data class TaskItem(val dir: File, val filename: String, val url: String, val md5: String, val xxHash: String)

    @Synchronized
    fun download(item: TaskItem, retryCount: Int = 0): Result<Boolean> {
        val start = System.currentTimeMillis()
        val result = runCatching {
            RandomAccessFile(File(item.dir, "${item.filename}.tmp.lck"), "rw").channel.use { channel ->
                channel.lock().use {
                    val tmp = File(item.dir, "${item.filename}.tmp")
                    val connection = URL(item.url).openConnection() as HttpURLConnection
                    try {
                        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                            throw IOException("HTTP ${connection.responseCode} for ${item.url}")
                        }
                        connection.inputStream.use { input -> tmp.outputStream().use { input.copyTo(it) } }
                    } finally {
                        connection.disconnect()
                    }
                    val md5 = MessageDigest.getInstance("MD5").digest(tmp.readBytes())
                        .joinToString("") { "%02x".format(it) }
                    val xxHash = FileInputStream(tmp).computeStreamHash()
                    if (!md5.equals(item.md5, true) || xxHash != item.xxHash) {
                        tmp.delete()
                        throw IOException("${item.filename} check failed md5=$md5 xxHash=$xxHash")
                    }
                    if (!tmp.renameTo(File(item.dir, item.filename))) {
                        throw IOException("can't rename $tmp")
                    }
                }
            }
            SoLoader.statusMap[item.filename] = LibStatus.EXIST
            UltronInitializer.downloadListeners.forEach { it.onLibraryInstalled(item.filename) }
            true
        }
        reportDownloadSoInfo(
            UltronInitializer.getConfiguration().reporter, item.filename, System.currentTimeMillis() - start,
            if (result.isSuccess) "success" else "failure", retryCount, result.exceptionOrNull()
        )
        return result
    }
}
