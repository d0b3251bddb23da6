package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModelParser
import com.didi.casper.core.network.CANetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Fetches the cards to preview and downloads their templates ahead of use. */
object CasperPreviewDownloader {
    suspend fun downloadPreview(requestFactory: () -> CACasperPreviewRequestModel): Result<Unit> {
        val request = requestFactory()
        val answer = withContext(Dispatchers.IO) { CANetwork.getJson(request.url) }
        return answer.mapCatching { json ->
            CACasperCardModelParser.parse(json.optJSONObject("data")?.optJSONArray("cards") ?: org.json.JSONArray())
        }.mapCatching { cards ->
            CACasperPreviewManager().download(cards).getOrThrow()
            Unit
        }
    }
}
