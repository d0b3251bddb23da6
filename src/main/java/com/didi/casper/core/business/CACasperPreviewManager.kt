package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.business.model.CADownloadSource
import com.didi.casper.core.loader.CasperLoader
import com.didi.casper.core.loader.cache.CasperCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Casper 卡片预览工具
 */
class CACasperPreviewManager {
    /** Downloads the templates of the cards to preview. */
    suspend fun download(cards: List<CACasperCardModel>) = downloadCards(cards)


    /**
     * 下載数据
     * @param cards 卡片数据
     */
    private suspend fun downloadCards(cards: List<CACasperCardModel>) = runCatching {
        withContext(Dispatchers.IO) {
            // Only preloadable cards that are not cached yet, one download per distinct id
            val preloadDataList = cards.asSequence().filter { card ->
                card.isPreloadable && !CasperCache.contains(card.url ?: "")
            }.distinctBy {
                // The first card seen for an id wins; later duplicates are dropped even if their
                // url differs.
                it.id
            }.map { card ->
                async(Dispatchers.IO) {
                    val url = card.url
                    // Copied so tagging the source does not change the card's own params map.
                    val params = card.params.toMutableMap()
                    params["download_source"] = CADownloadSource.PreLoad.value
                    CasperLoader.download(url, params)
                }
            }.toList()

            // Waits for every download; the first failure rethrows here and runCatching turns it
            // into a failed Result instead of throwing to the caller.
            preloadDataList.awaitAll()
        }
    }

}
