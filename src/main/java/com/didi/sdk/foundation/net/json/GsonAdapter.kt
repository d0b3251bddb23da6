package com.didi.sdk.foundation.net.json

import com.didi.sdk.foundation.net.NetSpiDepsApi
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The Gson that parses backend answers: numbers and booleans are read leniently by the adapters
 * of this package (a number sent as a string, a boolean sent as 0/1, null for a primitive), so one
 * odd field does not fail the whole answer.
 */
object GsonAdapter {

    @JvmStatic
    val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(Int::class.javaPrimitiveType, IntAdapter())
            .registerTypeAdapter(Int::class.javaObjectType, IntAdapter())
            .registerTypeAdapter(Long::class.javaPrimitiveType, LongAdapter())
            .registerTypeAdapter(Long::class.javaObjectType, LongAdapter())
            .registerTypeAdapter(Double::class.javaPrimitiveType, DoubleAdapter())
            .registerTypeAdapter(Double::class.javaObjectType, DoubleAdapter())
            .registerTypeAdapter(Float::class.javaPrimitiveType, FloatAdapter())
            .registerTypeAdapter(Float::class.javaObjectType, FloatAdapter())
            .registerTypeAdapter(Short::class.javaPrimitiveType, ShortAdapter())
            .registerTypeAdapter(Short::class.javaObjectType, ShortAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanAdapter())
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanAdapter())
            .create()
    }

    /** Logs a field that had to be read leniently: adapter, target type, what was found, where. */
    @JvmStatic
    fun log(tag: String, type: String, found: String, path: String?) {
        NetSpiDepsApi.warn("$tag$type field at $path: $found")
    }

    @JvmStatic
    fun logTypeMismatch(tag: String, type: String, found: String, path: String?) = log(tag, type, found, path)
}
