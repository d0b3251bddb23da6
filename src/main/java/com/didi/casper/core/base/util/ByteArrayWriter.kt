/*
 * Appends the first i bytes of each buffer chunk to an in-memory byte stream.
 */
package com.didi.casper.core.base.util

import java.io.ByteArrayOutputStream

internal class ByteArrayWriter(
    private val stream: ByteArrayOutputStream
) : (ByteArray, Int) -> Unit {
    override fun invoke(arr: ByteArray, i: Int) {
        stream.write(arr, 0, i)
    }
}
