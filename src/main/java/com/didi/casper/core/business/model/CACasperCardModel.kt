package com.didi.casper.core.business.model

import android.view.View
import org.json.JSONArray
import org.json.JSONObject

/** One card: its template bundle (url) and data. */
class CACasperCardModel(
    val id: String?,
    val cardId: String?,
    val name: String?,
    val url: String?,
    val isPreloadable: Boolean,
    val params: Map<String, Any?>,
    val data: JSONObject?,
) {
    val monitorParams: Map<String, Any>
        get() = mapOf("card_id" to (cardId ?: ""), "name" to (name ?: ""))

    var view: View? = null

    /** The card's template on disk, once fetched. */
    var renderResult: Result<java.io.File>? = null
}

/** Card info as the backend sends it: id, card_id, name, url, preload, params, data. */
object CACasperCardModelParser {
    @JvmStatic
    fun parse(array: JSONArray): List<CACasperCardModel> =
        (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { parse(it) }

    @JvmStatic
    fun parse(json: JSONObject): CACasperCardModel {
        val params = json.optJSONObject("params")
        return CACasperCardModel(
            id = json.optString("id", json.optString("card_id")).ifEmpty { null },
            cardId = json.optString("card_id").ifEmpty { null },
            name = json.optString("name").ifEmpty { null },
            url = json.optString("url").ifEmpty { null },
            isPreloadable = json.optBoolean("preload", false),
            params = params?.keys()?.asSequence()?.associateWith { params.opt(it) } ?: emptyMap(),
            data = json,
        )
    }
}
