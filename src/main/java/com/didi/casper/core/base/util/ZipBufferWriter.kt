/*
 * Writes the first i bytes of each buffer chunk into the current entry of a zip output stream.
 */
package com.didi.casper.core.base.util

import java.util.zip.ZipOutputStream

internal class ZipBufferWriter(
    private val zos: ZipOutputStream, private val baseFolder: String
) : (ByteArray, Int) -> Unit {
    override fun invoke(buffer: ByteArray, i: Int) {
        zos.write(buffer, 0, i)
    }
}
