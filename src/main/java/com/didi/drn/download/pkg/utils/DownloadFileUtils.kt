package com.didi.drn.download.pkg.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.zip.ZipInputStream

/**
 * The suffix of the file an address names ("zip" for ".../order@1.0.0.zip?x=1"), "zip" when it has none.
 */
internal fun getSuffix(url: String): String {
    val name = try {
        url.getFileNameFromUrl()
    } catch (e: IOException) {
        url.substringBefore('?').substringAfterLast('/')
    }
    val dot = name.lastIndexOf('.')
    return if (dot >= 0 && dot < name.length - 1) name.substring(dot + 1) else "zip"
}

/** Deletes a file or a folder with what it holds; a missing path is left alone. */
internal fun deletePath(path: String) {
    val file = File(path)
    if (file.exists()) {
        file.deleteRecursively()
    }
}

/** Whether dir/fileName's MD5 (hex, either case) is the expected one. */
internal fun checkMd5(dir: String, fileName: String, md5: String): Boolean {
    val file = File(dir, fileName)
    if (!file.isFile || md5.isEmpty()) {
        return false
    }
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(file).use { input ->
        val buffer = ByteArray(8192)
        var read = input.read(buffer)
        while (read != -1) {
            digest.update(buffer, 0, read)
            read = input.read(buffer)
        }
    }
    val hex = digest.digest().joinToString("") { "%02x".format(it) }
    return hex.equals(md5, ignoreCase = true)
}

/**
 * Unpacks a zip into destDir; entries that would leave destDir are refused. False when the zip
 * can't be read or holds no entry; a failed unpack leaves no half folder behind.
 */
internal fun unzip(zipPath: String, destDir: String): Boolean {
    val zip = File(zipPath)
    if (!zip.isFile) {
        return false
    }
    val dest = File(destDir)
    val destCanonical = dest.canonicalPath + File.separator
    var entries = 0
    try {
        ZipInputStream(FileInputStream(zip)).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                val out = File(dest, entry.name)
                if (!out.canonicalPath.startsWith(destCanonical)) {
                    throw IOException("zip entry outside target: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    FileOutputStream(out).use { input.copyTo(it) }
                }
                entries++
                entry = input.nextEntry
            }
        }
    } catch (e: IOException) {
        DownloadLogger.error("unzip $zipPath failed: $e")
        dest.deleteRecursively()
        return false
    }
    if (entries == 0) {
        dest.deleteRecursively()
        return false
    }
    return true
}
