package com.didi.casper.core.base.util

import org.json.JSONObject

/**
 * JSON helpers of Casper.
 */
internal object JsonUtils {

    /** The object's entries as a map, in the object's key order. */
    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any> =
        json.keys().asSequence().map(JsonEntryMapper(json)).toMap(LinkedHashMap())
}
