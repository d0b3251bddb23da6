package com.didi.sdk.business.core.dispatch.impl

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.api.push.model.DmcMsg
import com.didi.sdk.business.core.dispatch.DispatchRepository
import com.didi.sdk.business.core.dispatch.hundredtwentytwovlosrb.DispatchDialogUtils
import com.didi.sdk.business.core.dispatch.hundredtwentytwovlosrb.DispatchOmegaUtil
import com.didi.sdk.business.core.dispatch.model.DispatchDmcData
import com.didi.sdk.business.core.home.api.DispatchBusinessServiceProvider
import com.didi.sdk.business.core.home.api.HomeApi

/**
 * Shows dispatch pushes on the top screen, unless the dispatch task the driver is already on is
 * still running (checked with the backend through DispatchDmcCallback).
 */
class DispatchBusinessServiceProviderImpl : DispatchBusinessServiceProvider {

    val logTag = "DispatchBusiness"

    /** The dispatch task of the last push that was shown. */
    @Volatile
    var currentDispatchId: String? = null
        private set

    override fun onDispatchMsg(dmcMsg: DmcMsg<DispatchDmcData.Data>) {
        val current = currentDispatchId
        if (current.isNullOrEmpty()) {
            fallbackToDmc(dmcMsg)
            DispatchOmegaUtil.reportOmega(dmcMsg.msgBody?.dispatchId, dmcMsg.msgBody?.dispatchStatus, 0, null, null)
            return
        }
        DispatchRepository.getDispatchDetail(current, DispatchDmcCallback(this, dmcMsg, current))
    }

    /**
     * Shows the push: its exception dialog when it has one, else its envelope.
     */
    fun fallbackToDmc(dmcMsg: DmcMsg<DispatchDmcData.Data>) {
        val body = dmcMsg.msgBody ?: return
        currentDispatchId = body.dispatchId
        val activity = ActivityStackHelper.getInstance().currentActivity
        if (activity == null) {
            Logger2.get().info(logTag, "no screen to show dispatch ${body.dispatchId}")
            return
        }
        val dialogInfo = DispatchDialogUtils.getDmcHookInfo(dmcMsg)
        if (dialogInfo != null) {
            DispatchDialogUtils.showCommonDialog(activity, dialogInfo)
        } else if (body.popInfo != null && activity is FragmentActivity) {
            DispatchDialogUtils.showEnvelopeDialog(activity.supportFragmentManager, activity, body.popInfo)
        }
    }

    override fun endDispatch(dispatchId: String?, callback: HomeApi.Callback?) {
        val id = dispatchId ?: currentDispatchId
        DispatchRepository.endDispatch(id, object : DispatchRepository.Callback {
            override fun onSuccess(result: Any?) {
                if (id == currentDispatchId) {
                    currentDispatchId = null
                }
                DispatchEndCallback(callback).onSuccess(result)
            }

            override fun onFail(result: Any?) {
                DispatchEndCallback(callback).onFail(result)
            }
        })
    }

    companion object {
        private val INSTANCE by lazy { DispatchBusinessServiceProviderImpl() }

        @JvmStatic
        fun getInstance(): DispatchBusinessServiceProviderImpl = INSTANCE
    }
}
