package com.didi.sdk.business.config

import android.content.Context
import com.didi.sdk.business.api.AppContext
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.lang.reflect.Type

/**
 * The last server config (the "data" object of the config answer), kept in memory and in the
 * app's preferences so that it is read before the first fetch of a new start.
 */
class BizServerConfigCache {

    @Volatile
    private var data: JsonObject? = null

    private fun prefs() = AppContext.getInstance().context
        ?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun data(): JsonObject {
        data?.let { return it }
        val stored = prefs()?.getString(KEY_DATA, null)
        val parsed = try {
            stored?.let { JsonParser.parseString(it).takeIf { e -> e.isJsonObject }?.asJsonObject }
        } catch (e: Exception) {
            null
        }
        return (parsed ?: JsonObject()).also { data = it }
    }

    /** Replaces the config with the one the server sent and stores it. */
    fun update(newData: JsonObject) {
        data = newData
        prefs()?.edit()?.putString(KEY_DATA, newData.toString())?.apply()
    }

    private fun primitive(key: String): JsonElement? =
        data()[key]?.takeIf { it.isJsonPrimitive }

    fun getString(key: String): String? = primitive(key)?.asString

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int =
        try { primitive(key)?.asInt ?: defaultValue } catch (e: NumberFormatException) { defaultValue }

    @JvmOverloads
    fun getLong(key: String, defaultValue: Long = 0L): Long =
        try { primitive(key)?.asLong ?: defaultValue } catch (e: NumberFormatException) { defaultValue }

    fun getJsonObject(key: String): JsonObject? = data()[key]?.takeIf { it.isJsonObject }?.asJsonObject

    /** The entry under key parsed into type, null when absent or of another shape. */
    fun getByType(key: String, type: Type): Any? {
        val element = data()[key] ?: return null
        return try {
            Gson().fromJson<Any>(element, type)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val PREFS_NAME = "biz_server_config"
        private const val KEY_DATA = "data"
    }
}
