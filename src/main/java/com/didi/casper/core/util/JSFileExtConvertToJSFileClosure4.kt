/*
 * Writes the bytes to a new file, named by the current time, inside a freshly wiped fileDirPath.
 * It then checks the first byte: one branch unzips the file there and returns a .js file from that
 * folder, and the other renames the file after the folder's last path segment.
 */
package com.didi.casper.core.util

import com.didi.casper.core.base.util.unzipEx
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileOutputStream

/**
 * 解压js文件
 */
internal class JSFileExtConvertToJSFileClosure4(
    private val bytes: ByteArray,
    private val fileDirPath: String
) : suspend (CoroutineScope) -> File? {

    override suspend fun invoke(scope: CoroutineScope): File? {
        val fileDir = File(fileDirPath)
        // Wiping the folder means the later .js search sees only this payload.
        if (fileDir.exists()) {
            fileDir.deleteRecursively()
        }
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val tmpFile = File(fileDir, System.currentTimeMillis().toString())
        FileOutputStream(tmpFile).use {
            tmpFile.writeBytes(bytes)
        }
        // first() throws if bytes is empty.
        val type = bytes.first().toInt()
        return when (type) {
            80 -> {
                //zip文件
                tmpFile.unZipFile(fileDir.absolutePath)
                val jsFile = fileDir.listFiles()?.find { it.absolutePath.endsWith(".js") }
                tmpFile.delete()
                jsFile
            }
            else -> {
                //js文件
                fileDirPath.substring(
                    fileDirPath.lastIndexOf(File.separatorChar) + 1
                ).let {
                    // For fileDirPath "/a/b/casper" this gives "/a/b/casper/casper.js".
                    File(fileDir, "$it.js")
                }.let {
                    tmpFile.renameTo(it)
                    it
                }
            }
        }
    }
}

internal fun File.unZipFile(targetDirPath: String): Boolean = unzipEx(targetDirPath)
