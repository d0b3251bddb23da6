/*
 * Base for download chain steps that stores the link to the following step. Subclasses implement
 * handle and may pass work to next. buildResult and getChainResult create a fresh
 * BundleDownloadResult and apply the given lambda to it.
 */
package com.didi.drn.download.pkg.base

import com.didi.drn.download.pkg.model.BundleDownloadResult

/**
 * 下载逻辑链抽象类
 */
abstract class AbsDownloadChain: IBundleDownloadChain {
    var nextChain: IBundleDownloadChain? = null

    inline fun getChainResult(result: BundleDownloadResult.() -> Unit): BundleDownloadResult {
        return BundleDownloadResult().apply { result(this) }
    }

    inline fun buildResult(result: BundleDownloadResult.() -> Unit): BundleDownloadResult = getChainResult(result)

    /** The next step, null at the chain's end. */
    val next: IBundleDownloadChain?
        @JvmName("nextStep") get() = nextChain

    override fun setNext(chain: IBundleDownloadChain): IBundleDownloadChain {
        nextChain = chain
        // Returning the new step lets calls be chained, as in a.setNext(b).setNext(c).
        return nextChain!!
    }

    override fun getNext(): IBundleDownloadChain? {
        return nextChain
    }
}
