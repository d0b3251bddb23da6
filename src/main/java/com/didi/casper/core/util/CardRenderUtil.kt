package com.didi.casper.core.util

import android.content.Context
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.loader.CasperLoader
import com.didi.casper.core.loader.cache.CasperCache
import java.io.File

object CardRenderUtil {
    /** The card's template file: from the cache, else downloaded. */
    suspend fun renderCard(context: Context, card: CACasperCardModel): Result<File> = runCatching {
        card.url?.let { CasperCache.get(it) } ?: CasperLoader.download(card.url, card.params)
    }
}
