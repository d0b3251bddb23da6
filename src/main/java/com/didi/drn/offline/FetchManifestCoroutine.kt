/*
 * Starts an asynchronous manifest lookup for one bundle URL, keyed by the package name split from
 * that URL under type "rn"; the listener reports back into the shared search state.
 */
package com.didi.drn.offline

import com.didi.drn.util.DRNLog
import com.didi.drn.util.UrlUtils
import com.didichuxing.pkg.download.OfflinePkgMgr

internal class FetchManifestCoroutine(
    private val url: String,
    private val parent: FindBundleCoroutine,
) {
    fun run() {
        DRNLog.log(
            DRNOfflineBundleProcessor.logTag(DRNOfflineBundleProcessor),
            "findOfflineBundle from OfflinePkg, url is $url"
        )

        OfflinePkgMgr.getInstance().getPkgManifestAsyn(
            UrlUtils.urlSplit(url).pkgName,
            "rn",
            ManifestLoadListener(url, parent)
        )
    }
}
