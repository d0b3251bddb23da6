/*
 * Links added steps, in the order they are added, into a singly linked chain and returns its head.
 */
package com.didi.drn.download.pkg.base

/**
 * 下载链构造器
 */
class DownloadChainBuilder {
    private var firstChain: IBundleDownloadChain? = null

    fun addChain(chain: IBundleDownloadChain): DownloadChainBuilder {
        if (firstChain == null) {
            firstChain = chain
        } else {
            var last = firstChain
            // Each add walks from the head to the current tail before appending.
            while (last?.getNext() != null) {
                last = last?.getNext()
            }
            last?.setNext(chain)
        }
        return this
    }

    fun build(): IBundleDownloadChain {
        // Building with no added step throws IllegalStateException.
        firstChain ?: throw IllegalStateException("没有下载链.")
        return firstChain!!
    }
}
