package com.didi.sdk.business.core.sfc.pre

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.ToastHelper
import com.didi.sdk.business.core.sfc.api.SFCApi
import com.didi.sdk.business.core.sfc.api.model.InviteRequest
import com.didi.sdk.business.core.sfc.pre.api.SFCTravelBeforeDetailBiz
import com.didi.sdk.business.core.sfc.pre.constants.SFCTravelPreConstants
import com.didi.sdk.business.core.sfc.pre.model.SFCBeginTravelResponse
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelDetailResponse
import com.didi.sdk.business.core.sfc.pre.util.SFCTravelBeforeOmegaUtil
import com.didi.sdk.business.core.sfc.pre.util.TravelRouteDialogManager
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback

/**
 * Loads the pre-trip page's detail and acts for its buttons. The travel detail page reads
 * dGetTravelDetail and its button sets off (dBeginTravel); the invite page ([InviteDetailFragment])
 * reads dInviteDetail and its button grabs the order (dCreateInvite).
 */
class SFCTravelBeforeDetailPresenter(val view: SFCBaseTravelBeforeDetailFragment, args: Bundle?) {

    val travelId: String? = args?.getString(SFCTravelPreConstants.PARAMS_TRAVEL_ID)
    private val orderId: String? = args?.getString(SFCTravelPreConstants.PARAMS_OID)
    private val orderToken: String? = args?.getString(SFCTravelPreConstants.PARAMS_TOKEN)

    /** The route of the shown travel, from its detail. */
    var routeId: String? = null
        private set

    private var cheatInfo: String? = null
    private val biz = SFCTravelBeforeDetailBiz()

    private val isInvitePage: Boolean
        get() = view is InviteDetailFragment

    fun getOrderNo(): String? = orderId

    fun getHostFragment(): Fragment = view

    fun setCheatInfo(cheatInfo: String?) {
        this.cheatInfo = cheatInfo
    }

    /** Reads the detail again; a refused or failed read is shown and keeps the page as it was. */
    fun loadDetail() {
        val callback = object : NetRequestCallback<SFCTravelDetailResponse> {
            override fun onReceiveResponse(tag: String?, response: SFCTravelDetailResponse?) {
                val info = response?.data
                if (response == null || response.errno != 0 || info == null) {
                    view.showError(response?.errmsg)
                    return
                }
                routeId = info.travelInfo?.routeId
                view.loadPageView(info)
                view.loadPageData()
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                view.showError(error?.errmsg)
            }
        }
        if (isInvitePage) {
            biz.doGetInviteDetailInfo(travelId, orderId, orderToken, callback)
        } else {
            biz.doGetTravelBeforeDetailInfo(travelId, orderId, callback)
        }
    }

    /** The invite page's grab: invites the order with the touch that pressed the button, then reads the page again. */
    fun confirm() {
        val request = InviteRequest.Builder()
            .setCheatInfo(view.grabButton?.cheatModel?.toString() ?: cheatInfo)
            .build(orderId ?: "")
        SFCApi.getInstance().getInviteManager().invite(request) {
            loadDetail()
        }
    }

    /** The travel detail's button: the driver sets off; the page is read again when the backend took it. */
    fun beginTravel() {
        biz.doBeginTravel(travelId, 1, object : NetRequestCallback<SFCBeginTravelResponse> {
            override fun onReceiveResponse(tag: String?, response: SFCBeginTravelResponse?) {
                SFCTravelBeforeOmegaUtil.trackBeginTravel(travelId, response?.errno)
                if (response != null && response.errno == 0) {
                    loadDetail()
                } else {
                    ToastHelper.getInstance().showToast(response?.errmsg)
                }
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                SFCTravelBeforeOmegaUtil.trackBeginTravel(travelId, error?.errno)
                ToastHelper.getInstance().showToast(error?.errmsg)
            }
        })
    }

    /** Opens the route schedule of the travel. */
    fun showRoute() {
        TravelRouteDialogManager.processTravelRouteShowDialog(travelId)
    }
}
