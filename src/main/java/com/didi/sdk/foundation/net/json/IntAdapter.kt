package com.didi.sdk.foundation.net.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class IntAdapter : TypeAdapter<Int?>() {

    companion object {
        private const val TAG = "IntAdapter -> "
        private const val DEFAULT_INT = 0
    }

    override fun write(out: JsonWriter, value: Int?) {
        out.value(value ?: 0)
    }

    override fun read(reader: JsonReader): Int? {

        val peek = reader.peek()
        return when (peek) {
            JsonToken.NUMBER -> {
                kotlin.runCatching {
                    reader.nextInt()
                }.getOrElse {
                    GsonAdapter.log(TAG, "Int", "$peek-> try double", reader.path + " " + it.localizedMessage)
                    // Fractional or out-of-range numbers are read as double and truncated
                    kotlin.runCatching {
                        reader.nextDouble().toInt()
                    }.getOrElse {
                        GsonAdapter.log(TAG, "Int", "$peek-> try default", reader.path + " " + it.localizedMessage)
                        reader.skipValue()
                        DEFAULT_INT
                    }
                }
            }
            JsonToken.NULL -> {
                GsonAdapter.log(TAG, "Int", peek.toString(), reader.path)
                reader.nextNull()
                return 0
            }
            JsonToken.BOOLEAN -> {
                GsonAdapter.log(TAG, "Int", peek.toString(), reader.path)
                return if (reader.nextBoolean()) {
                    1
                } else {
                    0
                }
            }
            JsonToken.STRING -> {
                val text = reader.nextString()
                var nextInt = 0
                try {
                    nextInt = text.toDouble().toInt()
                } catch (e: Exception) {
                    GsonAdapter.log(TAG, "Int", "$peek-> try boolean", reader.path)
                    try {
                        nextInt = if (text.toBoolean()) 1 else 0
                    } catch (e: Exception) {
                        GsonAdapter.log(TAG, "Int", "$peek-> failed to try", reader.path)
                    }
                }
                return nextInt
            }
            else -> {
                reader.skipValue()
                GsonAdapter.log(TAG, "Int", peek.toString(), reader.path)
                0
            }
        }
    }
}
