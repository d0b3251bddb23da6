/*
 * Marks a result as a failed single query, putting a fixed Chinese failure text before the message
 * of the optional repository response.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.repo.BundleRepoResponse

internal class SingleQueryApiFailedAction(private val response: BundleRepoResponse?) : (DRNBundleResult) -> Unit {
    override fun invoke(result: DRNBundleResult) {
        result.status = GetBundleStatus.SingleQueryApiFailed.value()
        result.message = "单个查询接口失败，" + response?.message()
    }
}
