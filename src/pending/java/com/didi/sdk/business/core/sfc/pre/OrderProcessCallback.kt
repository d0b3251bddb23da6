/*
 * Bridges serving-order callbacks to the pre-travel detail page: a fetched order detail makes the
 * presenter's view, when it is the detail fragment, reload its detail.
 */
package com.didi.sdk.business.core.sfc.pre

import com.didi.sdk.business.api.serving.GoServingProcessor
import com.didi.sdk.business.api.serving.model.OrderI

class OrderProcessCallback(private val presenter: SFCTravelBeforeDetailPresenter) : GoServingProcessor.OrderProcessToServingCallback {
    /**
     * @param [orderI] 订单详情
     */
    override fun onGetOrderDetail(orderI: OrderI) {
        (presenter?.view as? SFCBaseTravelBeforeDetailFragment)?.reloadDetail()
    }

    override fun onFail() {
    }
}
