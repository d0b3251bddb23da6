/*
 * Maps each zip entry to its full entry name string.
 */
package com.didi.tools.ultron.loader

import java.util.zip.ZipEntry

internal object SoInstallerInitSourceAbisClosure1x1x2 : (ZipEntry) -> String {
    override fun invoke(zipEntry: ZipEntry): String = zipEntry.name
}
