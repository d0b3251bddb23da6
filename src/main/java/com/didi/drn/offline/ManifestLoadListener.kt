/*
 * Handles the manifest result for one URL and updates the state it shares with the other lookups.
 * A failure drops the collected paths and reports the error, while a success records the URL's
 * local path. Once every URL has a path and the first module name is set, a rebuilt config is
 * reported.
 */
package com.didi.drn.offline

import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.util.DRNLog
import com.didichuxing.pkg.download.LoadOfflinePkgListener
import com.didichuxing.pkg.download.pojo.ManifestBean

internal class ManifestLoadListener(
    private val url: String,
    private val parent: FindBundleCoroutine
) : LoadOfflinePkgListener {
    override fun fail(errorCode: Int, errorMsg: String) {
        DRNLog.log(
            DRNOfflineBundleProcessor.logTag(DRNOfflineBundleProcessor),
            "findOfflineBundle is error, errorCode is $errorCode, errorMsg is: $errorMsg"
        )

        // After this clear, the remaining lookups can add at most one pair fewer than there are
        // URLs, so the success check cannot pass.
        parent.urls.clear()

        // The listener is notified only once, whichever download finishes it
        if (parent.isCallback.compareAndSet(false, true)) {
            parent.listener.onError(
                errorCode,
                errorMsg
            )

            DRNLog.log(
                DRNOfflineBundleProcessor.logTag(DRNOfflineBundleProcessor),
                "findOfflineBundle listener is callback error"
            )
        }
    }

    override fun success(manifestBean: ManifestBean, map: Map<String, String>?) {
        DRNLog.log(
            DRNOfflineBundleProcessor.logTag(DRNOfflineBundleProcessor),
            "findOfflineBundle from OfflinePkg, url is $url, moduleName is " + manifestBean.config.moduleName
        )

        manifestBean.localPath.run {
            // An empty local path adds nothing, so that URL never counts toward completion. The
            // pair keeps the URL's original index for later ordering.
            if (length > 0) parent.urls.add(parent.originConfig.urls.indexOf(url) to manifestBean.localPath)
        }

        if (url == parent.originConfig.urls[0]) {
            parent.firstModuleName.element = manifestBean.config.moduleName
        }

        parent.run {
            // Every original URL needs a pair and the first module name must be non-empty.
            // compareAndSet lets only one caller through, and none after an error was reported.
            if (urls.isNotEmpty() && urls.size == originConfig.urls.size &&
                firstModuleName.element.length > 0 && isCallback.compareAndSet(
                    false,
                    true
                )
            ) {
                parent.listener.onSuccess(DRNInstanceConfig.Builder().apply {
                    setAppVersion(originConfig.appVersion)
                    setBizId(originConfig.bizId)
                    setEnv(originConfig.env)
                    // Lookups finish in any order, so pairs are sorted back by index: pairs added
                    // as (1, b) and then (0, a) give the urls [a, b].
                    setUrls(urls.sortedBy { it.first }.map { it.second })
                    setSdkVersion(originConfig.sdkVersion)
                    setExtras(originConfig.extras)
                    setFirstModuleName(firstModuleName.element)
                    setDebug(originConfig.debug)
                    setTimeout(originConfig.timeout)
                }.build())

                DRNLog.log(
                    DRNOfflineBundleProcessor.logTag(DRNOfflineBundleProcessor),
                    "findOfflineBundle listener is callback success"
                )
            }
        }
    }
}
