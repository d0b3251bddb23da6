package com.didi.drn.download.pkg.base

import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest

/**
 * 下载逻辑链
 */
interface IBundleDownloadChain {
    /**
     * 获取下一个处理者
     */
    fun getNext(): IBundleDownloadChain?

    /**
     * 设置下一个处理者，并返回该处理者
     */
    fun setNext(chain: IBundleDownloadChain): IBundleDownloadChain

    /**
     * 处理请求
     */
    suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult
}
