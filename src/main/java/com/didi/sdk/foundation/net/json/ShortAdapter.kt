package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class ShortAdapter : TypeAdapter<Short?>() {

    companion object {
        private const val TAG = "DoubleAdapter -> "
        private const val DEFAULT_SHORT: Short = 0
    }

    override fun write(out: JsonWriter, value: Short?) {
        out.value(value ?: DEFAULT_SHORT)
    }

    override fun read(reader: JsonReader): Short? {
        val peek = reader.peek()
        return when (peek) {
            JsonToken.NUMBER -> {
                kotlin.runCatching { reader.nextInt().toShort() }.getOrElse {
                    GsonAdapter.log(TAG, "Short", "$peek-> try double", reader.path)
                    // Fractional or out-of-range numbers are read as double and truncated
                    kotlin.runCatching {
                        reader.nextDouble().toInt().toShort()
                    }.getOrElse {
                        GsonAdapter.log(TAG, "Short", "$peek-> try default", reader.path)

                        reader.skipValue()
                        DEFAULT_SHORT
                    }
                }
            }
            JsonToken.NULL -> {
                GsonAdapter.log(TAG, "Short", "$peek", reader.path)
                reader.nextNull()
                0
            }
            JsonToken.BOOLEAN -> {
                GsonAdapter.log(TAG, "Short", "$peek", reader.path)
                return if (reader.nextBoolean()) 1 else 0
            }
            JsonToken.STRING -> {
                return kotlin.runCatching {
                    reader.nextString().toDouble().toInt().toShort()
                }.getOrElse {
                    GsonAdapter.log(TAG, "Short", "$peek", reader.path)
                    0
                }
            }
            else -> {
                GsonAdapter.log(TAG, "Short", "$peek", reader.path)
                reader.skipValue()
                0
            }
        }
    }
}
