/*
 * Turns a finished download into a script file. On success it reads the first byte of the
 * downloaded file and either unzips the file next to filePath and picks a .js entry, or renames
 * the file; any other byte gives null. Because mapCatching wraps the work, a failed download, or
 * an exception thrown here, comes back as a failed Result.
 */
package com.didi.casper.core.util

import com.didi.casper.core.base.util.existsEx
import com.didi.casper.core.base.util.unzipEx
import com.didi.casper.core.network.DownloadResponse
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream

/**
 * 解压js文件
 */
internal class JSFileExtConvertToJSFileClosure2(
    private val downloadResult: Result<DownloadResponse>,
    private val filePath: String
) : suspend (CoroutineScope) -> Result<File?> {

    override suspend fun invoke(scope: CoroutineScope): Result<File?> {
        return downloadResult.mapCatching { response ->
            val from = File(response.path)
            val jsFile = File(filePath)
            // The parent folder is created first so that the rename into filePath's folder has a
            // target.
            if (!jsFile.parentFile.existsEx()) {
                jsFile.parentFile?.mkdirs()
            }
            // Only one byte is read; for an empty file buf stays 0, so the else branch returns
            // null.
            val buf = ByteArray(1)
            FileInputStream(from).use {
                it.read(buf, 0, 1)
            }
            // compare the first byte as unsigned so that 0xEF can match
            val type = buf.first().toInt() and 0xFF
            when (type) {
                80 -> {
                    //zip文件
                    val zipFile = File("$filePath.zip")
                    from.renameTo(zipFile)
                    zipFile.unzipEx()
                    zipFile.delete()
                    // Takes the first .js file that listFiles returns from the folder, or null if
                    // there is none.
                    zipFile.parentFile?.listFiles()?.find { it.absolutePath.endsWith(".js") }
                }
                239 -> {
                    //js文件
                    val zipFile = File("$filePath.zip")
                    from.renameTo(zipFile)
                    zipFile
                }
                else -> null
            }
        }
    }
}
