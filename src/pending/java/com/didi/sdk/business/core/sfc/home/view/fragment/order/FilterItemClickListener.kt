/*
 * Turns a filter layout click into a FilterResetEvent broadcast on the default EventBus.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import com.didi.sdk.business.core.sfc.home.model.event.FilterResetEvent
import com.didi.sdk.business.core.sfc.home.widget.SFCFilterLayout

import org.greenrobot.eventbus.EventBus

class FilterItemClickListener : SFCFilterLayout.OnItemClickListener {
    override fun onReceiveClick() {
        // Each click posts a fresh event to every registered subscriber.
        EventBus.getDefault().post(FilterResetEvent())
    }
}
