package com.didi.casper.core.base.util

import org.json.JSONObject

internal class JsonEntryMapper(
    private val json: JSONObject
) : (String) -> Pair<String, Any> {
    override fun invoke(key: String): Pair<String, Any> {
        val value = json.get(key)
        if (value is JSONObject) {
            return key to JsonUtils.toMap(value)
        }
        // JSONObject.get throws JSONException when the key is absent; other values are returned
        // as stored.
        return key to value
    }
}
