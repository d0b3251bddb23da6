package com.didi.casper.core.util

import java.io.File

object CAFileUtil {
    /** The folder at path, made if absent. */
    @JvmStatic
    fun getDirectory(path: String): File = File(path).apply { if (!exists()) mkdirs() }
}
