/*
 * Handles the repository's answer about the cached current dispatch task and decides what happens
 * to a DMC push. If a task is active, the push is only logged and dropped. Otherwise it is passed
 * back to the provider through fallbackToDmc. A failed lookup is treated like the no-active-task
 * case, so the push is still delivered. Each path sends exactly one tracking event with is_filter
 * set to 1 or 0.
 */
package com.didi.sdk.business.core.dispatch.impl

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.dispatch.DispatchRepository
import com.didi.sdk.business.core.dispatch.hundredtwentytwovlosrb.DispatchOmegaUtil
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData

class DispatchDmcCallback(
    private val provider: DispatchBusinessServiceProviderImpl,
    private val dmcMsg: DmcMsg<DispatchDmcData.Data>,
    private val currentDispatchId: String?
) : DispatchRepository.Callback {

    override fun onSuccess(result: Any?) {
        // A result that is not a DispatchDetailResponse gives a null status. A null status matches
        // none of the three active codes, so the push goes to fallbackToDmc.
        val dispatchDetailData = result as? DispatchDetailResponse
        val taskStatus = dispatchDetailData?.data?.status
        // An active dispatch task (accepted, navigating or waiting) filters out the push
        if (taskStatus == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.code
            || taskStatus == DispatchDetailResponse.DispatchTaskStatus.NAVI.code
            || taskStatus == DispatchDetailResponse.DispatchTaskStatus.WAIT.code
        ) {
            Logger2.get().info(provider.logTag, "当前有调度任务，push被过滤")
            reportOmega(1, currentDispatchId, dispatchDetailData?.data?.status)
        } else {
            provider.fallbackToDmc(dmcMsg)
            reportOmega(0, currentDispatchId, dispatchDetailData?.data?.status)
        }
    }

    override fun onFail(result: Any?) {
        Logger2.get().info(provider.logTag, "检查缓存调度任务状态失败")
        provider.fallbackToDmc(dmcMsg)
        reportOmega(0, currentDispatchId, null)
    }

    /**
     * Combines the push's own dispatch id and status with the filter flag and the current task's
     * data. For example, an active NAVI task reports is_filter 1 together with the NAVI code.
     */
    fun reportOmega(
        isFilter: Int,
        currentDispatchId: String?,
        currentDispatchStatus: Int?
    ) {
        DispatchOmegaUtil.reportOmega(
            dmcMsg.msgBody.dispatchId,
            dmcMsg.msgBody.dispatchStatus,
            isFilter,
            currentDispatchId,
            currentDispatchStatus
        )
    }
}
