package com.didi.casper.core.base.util

import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile

/** Whether this file is there; a null file is not. */
fun File?.existsEx(): Boolean = this != null && exists()

/**
 * Unzips this file into targetDir (by default the folder it lies in); entries that would land
 * outside targetDir are skipped. Returns whether it worked.
 */
@JvmOverloads
fun File.unzipEx(targetDir: File? = parentFile): Boolean {
    val target = targetDir ?: return false
    return try {
        if (!target.exists()) target.mkdirs()
        ZipFile(this).use { zip ->
            zip.entries().asSequence().forEach(UnzipEntryAction(target, zip))
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Unzips this file into the folder at targetDirPath. */
fun File.unzipEx(targetDirPath: String): Boolean = unzipEx(File(targetDirPath))

/**
 * Reads this stream in blocks of bufferSize bytes, handing each block and its length to action;
 * closes the stream at the end when close is true.
 */
fun InputStream.readBlocks(close: Boolean, bufferSize: Int = 8 * 1024, action: (ByteArray, Int) -> Unit) {
    try {
        val buffer = ByteArray(bufferSize)
        while (true) {
            val read = read(buffer)
            if (read < 0) break
            if (read > 0) action(buffer, read)
        }
    } finally {
        if (close) close()
    }
}
