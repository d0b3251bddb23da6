package com.didi.casper.core.business

import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.network.CANetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Asks the backend for the info of cards by id. */
object CACardRequester {
    const val PATH = "/casper/card/info"

    /** Card info by card id; ids the answer lacks are absent from the map. */
    suspend fun fetch(cardIds: List<String>, query: Map<String, Any?>): Result<Map<String, JSONObject>> =
        withContext(Dispatchers.IO) {
            val body = JSONObject()
                .put("card_ids", JSONArray(cardIds))
                .put("query", JSONObject(query))
                .put("lang", CAProtocol.get().lang)
            CANetwork.postJson(CAProtocol.get().host + PATH, body).mapCatching { answer ->
                val cards = answer.optJSONObject("data")?.optJSONArray("cards") ?: JSONArray()
                (0 until cards.length()).mapNotNull { cards.optJSONObject(it) }
                    .associateBy { it.optString("card_id") }
            }
        }
}
