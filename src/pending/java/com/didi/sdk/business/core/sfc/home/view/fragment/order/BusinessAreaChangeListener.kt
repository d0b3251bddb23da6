/*
 * Applies a business-area choice from the dialog to the order list fragment: it stores the area on
 * the presenter, shows its name on the filter, refreshes the list, then logs the click.
 */
package com.didi.sdk.business.core.sfc.home.view.fragment.order

import com.didi.sdk.business.api.EventTracker
import com.didi.sdk.business.core.sfc.home.model.Address
import com.didi.sdk.business.core.sfc.home.widget.SFCBusinessAreaDialog

class BusinessAreaChangeListener(private val fragment: MatchOrderListFragment) :
    SFCBusinessAreaDialog.OnSelectBusinessAreaChangedListener {
    override fun onChanged(parentAddress: Address, childAddress: Address) {
        // The presenter state is set before the refresh below, so the reload uses the new area.
        fragment.presenter.setBusinessArea(childAddress)
        fragment.businessAreaFilter?.setValue(childAddress.name.orEmpty())
        fragment.updateFilterState()
        fragment.presenter.refresh()
        EventTracker.getInstance().trackEvent(
            "hh_sfc_filter_content_ck",
            fragment.buildFilterTrackParams("popular_select", childAddress.name)
        )
    }
}
