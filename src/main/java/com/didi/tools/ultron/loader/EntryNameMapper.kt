/*
 * Maps a zip entry to its raw entry name string.
 */
package com.didi.tools.ultron.loader

import java.util.zip.ZipEntry

internal object EntryNameMapper : Function1<ZipEntry, String> {
    override fun invoke(zipEntry: ZipEntry): String {
        return zipEntry.name
    }
}
