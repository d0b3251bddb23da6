/*
 * Reads and writes JSON floats through Gson leniently, so a Float field never comes back null.
 * Every numeric value is read as a double and then narrowed, numeric strings are parsed, booleans
 * become 1 or 0, and null, unparsable strings, arrays and objects fall back to 0.0f, each logged
 * with the reader path.
 */
package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class FloatAdapter : TypeAdapter<Float?>() {

    companion object {
        private const val TAG = "FloatAdapter -> "
        private const val DEFAULT_FLOAT = 0.0f
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Float?) {
        if (value == null) {
            out.value(DEFAULT_FLOAT)
        } else {
            out.value(value)
        }
    }

    @Throws(IOException::class)
    override fun read(`in`: JsonReader): Float? {
        val peek = `in`.peek()
        val value: Float? = when (peek) {
            JsonToken.NUMBER -> {
                // Narrowing from double rounds to the nearest float, so 0.1 loses precision and
                // 1e40 becomes Infinity.
                `in`.nextDouble().toFloat()
            }
            JsonToken.NULL -> {
                GsonAdapter.logTypeMismatch(TAG, "Float", peek.toString(), `in`.path)
                `in`.nextNull()
                DEFAULT_FLOAT
            }
            JsonToken.BOOLEAN -> {
                GsonAdapter.logTypeMismatch(TAG, "Float", peek.toString(), `in`.path)
                // true maps to 1.0f and false to 0.0f.
                if (`in`.nextBoolean()) 1.0f else 0.0f
            }
            JsonToken.STRING -> {
                try {
                    `in`.nextString().toDouble().toFloat()

                } catch (t: Throwable) {
                    GsonAdapter.logTypeMismatch(TAG, "Float", peek.toString(), `in`.path)
                    // The string was already consumed by nextString, so no skip is needed before
                    // returning the default.
                    DEFAULT_FLOAT

                }
            }
            else -> {
                GsonAdapter.logTypeMismatch(TAG, "Float", peek.toString(), `in`.path)
                // Arrays and objects are skipped whole so the following tokens still line up.
                `in`.skipValue()
                DEFAULT_FLOAT
            }
        }
        return value
    }
}
