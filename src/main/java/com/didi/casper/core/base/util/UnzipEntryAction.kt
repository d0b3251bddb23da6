/*
 * Extracts one zip entry under a target directory. Entries whose canonical path falls outside that
 * directory are skipped. Missing parents are created, and files are rewritten by streaming the
 * entry's bytes through FileBufferWriter.
 */
package com.didi.casper.core.base.util

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

internal class UnzipEntryAction(
    private val targetParentFile: File,
    private val zipFile: ZipFile
) : (ZipEntry) -> Unit {
    override fun invoke(zipEnty: ZipEntry) {
        val file = File(targetParentFile, zipEnty.name)
        // Names such as ../x resolve outside the target, so such entries are silently skipped.
        if (!isInsideTarget(file)) {
            return
        }
        //create parent directory of zip entry target
        val parent = file.parentFile
        if (parent != null && !parent.exists()) {
            parent.mkdirs()
        }

        //zipEntry is directory
        if (zipEnty.isDirectory) {
            if (!file.exists()) {
                file.mkdirs()
            }
        } else {
            //zipEntry is file
            if (file.exists()) {
                file.delete()
            }
            //write data from zipEntry to target file
            FileOutputStream(file).use { out ->
                zipFile.getInputStream(zipEnty).readBlocks(true, action = FileBufferWriter(out))
                out.flush()
            }
        }
    }

    private fun isInsideTarget(file: File): Boolean {
        val basePath = targetParentFile.canonicalPath
        val filePath = file.canonicalPath
        // The separator suffix keeps a sibling such as /out2 from matching the base /out.
        return filePath == basePath || filePath.startsWith(basePath + File.separator)
    }
}
