/*
 * Starts the cards preview download as a suspendable step, handing the downloader the
 * CasperPreviewRequestFactory object rather than a prebuilt request model.
 */
package com.lorretro.libdynamic.casper.init

import com.didi.casper.core.business.CasperPreviewDownloader
import kotlinx.coroutines.CoroutineScope

internal class CasperInitHelperCasperCardsPreviewDownloadClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 触发 cards 预览下载
        CasperPreviewDownloader.downloadPreview(CasperPreviewRequestFactory)
    }
}
