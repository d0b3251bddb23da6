/*
 * Reads and writes JSON doubles through Gson leniently, so a Double field never comes back null.
 * Numeric strings are parsed, booleans become 1.0 or 0.0, and null, unparsable strings, arrays and
 * objects fall back to 0.0, each mismatch logged with the reader path.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class DoubleAdapter : TypeAdapter<Double?>() {

    companion object {
        private const val TAG = "DoubleAdapter -> "
        private const val DEFAULT_DOUBLE = 0.0
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Double?) {
        // A null Double is written as 0.0 rather than JSON null.
        if (value == null) {
            out.value(DEFAULT_DOUBLE)
        } else {
            out.value(value)
        }
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Double? {
        val peek = `in`.peek()
        val value: Double? = when (peek) {
            JsonToken.NUMBER -> {
                `in`.nextDouble()
            }

            JsonToken.NULL -> {
                GsonAdapter.logTypeMismatch(TAG, "Double", peek.toString(), `in`.path)
                `in`.nextNull()
                DEFAULT_DOUBLE
            }

            JsonToken.BOOLEAN -> {
                GsonAdapter.logTypeMismatch(TAG, "Double", peek.toString(), `in`.path)
                // true maps to 1.0 and false to 0.0.
                if (`in`.nextBoolean()) 1.0 else 0.0
            }

            JsonToken.STRING -> {
                try {
                    // "3.5" parses to 3.5; nextString has already consumed the token, so a failed
                    // parse such as "abc" needs no skip and just gives 0.0.
                    `in`.nextString().toDouble()
                } catch (t: Throwable) {
                    GsonAdapter.logTypeMismatch(TAG, "Double", peek.toString(), `in`.path)
                    DEFAULT_DOUBLE

                }
            }

            else -> {
                GsonAdapter.logTypeMismatch(TAG, "Double", peek.toString(), `in`.path)
                // Arrays and objects are skipped whole so the reader stays in step with the tokens
                // after them.
                `in`.skipValue()
                DEFAULT_DOUBLE
            }
        }
        return value
    }
}
