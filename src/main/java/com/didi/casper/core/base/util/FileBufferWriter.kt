/*
 * Writes the first i bytes of each buffer chunk to a file output stream.
 */
package com.didi.casper.core.base.util

import java.io.FileOutputStream

internal class FileBufferWriter(
    private val fos: FileOutputStream
) : (ByteArray, Int) -> Unit {
    override fun invoke(arr: ByteArray, i: Int) {
        fos.write(arr, 0, i)
    }
}
