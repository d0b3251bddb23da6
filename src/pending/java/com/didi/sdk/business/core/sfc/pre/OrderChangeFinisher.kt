/*
 * Closes the host detail fragment whenever the notifier reports an order change, and does nothing
 * on refresh.
 */
package com.didi.sdk.business.core.sfc.pre

import sg.OrderStateNotifier
import tg.OrderInfo

class OrderChangeFinisher(val mPresenter: SFCTravelBeforeDetailPresenter)
    : OrderStateNotifier.Listener {

    /**
     * A null host fragment skips the finish call.
     */
    override fun onOrderChanged(orderI: OrderInfo) {
            (mPresenter.getHostFragment() as SFCBaseTravelBeforeDetailFragment?)?.finish()
    }

    override fun onOrderRefreshed() {

    }
}
