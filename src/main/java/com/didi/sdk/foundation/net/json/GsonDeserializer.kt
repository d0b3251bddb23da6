package com.didi.sdk.foundation.net.json

import com.google.gson.JsonParseException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type

/** Parses an answer body into [type] with the lenient [GsonAdapter.gson]; bad JSON throws IOException. */
class GsonDeserializer<T>(private val type: Type) {

    @Throws(IOException::class)
    fun deserialize(input: InputStream): T? {
        try {
            InputStreamReader(input, Charsets.UTF_8).use { reader ->
                return GsonAdapter.gson.fromJson<T>(reader, type)
            }
        } catch (e: JsonParseException) {
            throw IOException("malformed answer for $type", e)
        } catch (e: IllegalStateException) {
            throw IOException("malformed answer for $type", e)
        }
    }
}
