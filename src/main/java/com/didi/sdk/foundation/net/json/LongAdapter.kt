package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongAdapter : TypeAdapter<Long?>() {

    companion object {
        private const val TAG = "BooleanAdapter -> "
        private const val DEFAULT_LONG = 0L
    }

    override fun write(out: JsonWriter, value: Long?) {
        out.value(value ?: 0L)
    }

    override fun read(reader: JsonReader): Long? {
        val peek = reader.peek()
        return when (peek) {
            JsonToken.NUMBER -> {
                kotlin.runCatching {
                    reader.nextLong()
                }.getOrElse {
                    GsonAdapter.log(TAG, "Long", "$peek-> try double", reader.path)
                    // Fractional or out-of-range numbers are read as double and truncated
                    kotlin.runCatching {
                        reader.nextDouble().toLong()
                    }.getOrElse {
                        GsonAdapter.log(TAG, "Long", "$peek-> try default", reader.path)

                        reader.skipValue()
                        DEFAULT_LONG
                    }
                }
            }
            JsonToken.NULL -> {
                GsonAdapter.log(TAG, "Long", "$peek-> try default", reader.path)
                reader.nextNull()
                0L
            }
            JsonToken.BOOLEAN -> {
                GsonAdapter.log(TAG, "Long", "$peek-> try default", reader.path)
                return if (reader.nextBoolean()) 1L else 0L

            }
            JsonToken.STRING -> {
                return kotlin.runCatching {
                    val text = reader.nextString()
                    text.toLongOrNull() ?: text.toDouble().toLong()
                }.getOrElse {
                    GsonAdapter.log(TAG, "Long", "$peek-> try default", reader.path)
                    0L
                }
            }
            else -> {
                reader.skipValue()
                GsonAdapter.log(TAG, "Long", "$peek-> try default", reader.path)
                0L
            }
        }
    }
}
