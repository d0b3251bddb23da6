/*
 * Shows the invite variant of the pre-travel order detail page: it records page-view and page-show
 * events, hides the base page's header views in favour of a grab button labelled from travel info,
 * and routes confirm clicks to the presenter. Presenter access is a safe cast, so with any other
 * presenter type those calls are skipped.
 */
package com.didi.sdk.business.core.sfc.pre

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelBeforeDetailInfo
import com.didi.sdk.business.core.sfc.pre.util.SFCTravelTracker
import com.didi.sdk.business.view.button.SecurityGrabButton

class InviteDetailFragment : SFCBaseTravelBeforeDetailFragment() {

    override fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        OmegaTracker.getInstance().trackPageView("sfc_order_detail")

        return super.onCreateViewImpl(inflater, container, savedInstanceState)
    }

    override fun onClickConfirmBtn() {
        (presenter as? SFCTravelBeforeDetailPresenter)?.confirm()
    }

    override fun loadPageView(detailInfo: SFCTravelBeforeDetailInfo?) {
        super.loadPageView(detailInfo)

        // A null detail keeps whatever the base rendering produced; the changes below apply only
        // with data.
        detailInfo ?: return
        val mPresenter = presenter as? SFCTravelBeforeDetailPresenter

        layout?.visibility = View.GONE
        relativeLayout?.visibility = View.GONE
        titleView?.visibility = View.GONE
        subtitleView?.visibility = View.GONE

        grabButton?.visibility = View.VISIBLE
        // Shared button state is reset before the order number and text are bound.
        SecurityGrabButton.reset()
        grabButton?.setOrderNo(mPresenter?.getOrderNo())
        val btnText = getTravelBtnText(detailInfo.travelInfo)
        grabButton?.setText(btnText)

        orderView?.setData(detailInfo.orderList, 0, mPresenter?.routeId)

        bindExtraInfo(detailInfo)
    }

    override fun getTravelBtnText(info: SFCTravelBeforeDetailInfo.TravelInfo?): String {
        return info?.btnText ?: ""
    }

    override fun loadPageData() {
        val mPresenter = presenter as? SFCTravelBeforeDetailPresenter
        // Null when the button or its model is absent; the presenter then gets null.
        val cheatInfo = grabButton?.cheatModel?.toString()
        mPresenter?.setCheatInfo(cheatInfo)

       SFCTravelTracker.trackPageShow("sfc_order_detail", mPresenter?.getOrderNo(), mPresenter?.routeId)
    }
}
