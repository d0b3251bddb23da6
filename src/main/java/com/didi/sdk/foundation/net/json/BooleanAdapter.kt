/*
 * Reads and writes JSON booleans through Gson leniently, so a Boolean field never comes back null
 * and a mismatched token does not abort parsing. Nonzero numbers become true, while null, strings,
 * arrays and objects become false, and each mismatch is logged with the reader path through
 * GsonAdapter.logTypeMismatch.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

/**
 * 软兼容boolean转换
 */
class BooleanAdapter : TypeAdapter<Boolean?>() {

    companion object {
        private const val TAG = "BooleanAdapter -> "
        private const val DEFAULT_BOOLEAN = false
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Boolean?) {
        // A null Boolean is written as false, not JSON null, so the output always holds a boolean
        // literal.
        if (value == null) {
            out.value(DEFAULT_BOOLEAN)
        } else {
            out.value(value)
        }
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Boolean? {
        val peek = `in`.peek()
        val value: Boolean? = when (peek) {
            JsonToken.BOOLEAN -> {
                `in`.nextBoolean()
            }

            JsonToken.NULL -> {
                GsonAdapter.logTypeMismatch(TAG, "Boolean", peek.toString(), `in`.path)
                `in`.nextNull()
                DEFAULT_BOOLEAN
            }

            JsonToken.NUMBER -> {
                try {
                    GsonAdapter.logTypeMismatch(TAG, "Boolean", "$peek-> try int", `in`.path)
                    // Only zero maps to false, so 2 and -1 both give true.
                    `in`.nextInt() != 0
                } catch (t1: Throwable) {
                    GsonAdapter.logTypeMismatch(TAG, "Int", "$peek-> try double", "${`in`.path} ${t1.localizedMessage}")
                    // For 0.5, nextInt fails, nextDouble then yields 0.5 and toInt truncates it to
                    // 0, so the result is false; 1.5 gives true.
                    try {
                        `in`.nextDouble().toInt() != 0
                    } catch (t2: Throwable) {
                        GsonAdapter.logTypeMismatch(TAG, "Int", "$peek-> try default", "${`in`.path} ${t2.localizedMessage}")
                        `in`.skipValue()
                        DEFAULT_BOOLEAN
                    }
                }
            }

            else -> {
                // Strings such as "true", arrays and objects reach this branch and are skipped
                // whole, giving false.
                `in`.skipValue()
                GsonAdapter.logTypeMismatch(TAG, "Boolean", peek.toString(), `in`.path)
                DEFAULT_BOOLEAN
            }
        }
        return value
    }
}
