/*
 * Keeps zip entries whose name starts with lib followed by the platform separator.
 */
package com.didi.tools.ultron.loader

import java.io.File
import java.util.zip.ZipEntry

internal object SoEntryFilter : Function1<ZipEntry, Boolean> {
    override fun invoke(zipEntry: ZipEntry): Boolean {
        return zipEntry.name.startsWith("lib" + File.separatorChar)
    }
}
