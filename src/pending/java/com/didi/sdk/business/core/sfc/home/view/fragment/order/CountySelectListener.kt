/*
 * Applies a picked county to the presenter and the filter label, refreshes the list and logs the
 * selection.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.business.core.sfc.home.widget.SFCSimpleListDialog

class CountySelectListener(private val fragment: MatchOrderListFragment) : SFCSimpleListDialog.OnSelectChangedListener {
    override fun onChanged(data: SFCSimpleListDialog.PickItem) {
        // This runs before the tag check, so the pick is reported even when the tag is not an
        // Address.
        fragment.onPickItem(data)
        // A tag that is not an Address stops here, which skips the filter update, the refresh and
        // the tracking.
        val address = data.tag as? Address ?: return
        fragment.presenter.setCounty(address)
        fragment.countyFilter?.setValue(address.name.orEmpty())
        fragment.updateFilterState()
        fragment.presenter.refresh()
        EventTracker.getInstance().trackEvent(
            "hh_sfc_filter_content_ck",
            fragment.buildFilterTrackParams("county_select", address.name)
        )
    }
}
