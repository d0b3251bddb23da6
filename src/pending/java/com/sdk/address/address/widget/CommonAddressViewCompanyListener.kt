/*
 * Handles company-row taps on a CommonAddressView: both actions show the POI selector with code 4
 * and the company POIs, differing only in the callback passed and the tracked action.
 */
package com.sdk.address.address.widget

import com.sdk.address.util.AddressTracker

internal class CommonAddressViewCompanyListener(private val view: CommonAddressView) :
    SugHomeCompanyItemView.IItemClickListener {

    override fun onClickMore() {
        view.showPoiSelector(4, view.getCompanyPois()) {
            view.openPoiList(4)
        }
        AddressTracker.track("company", "more")
    }

    override fun onClickItem() {
        view.showPoiSelector(4, view.getCompanyPois()) {
            // The ?. call drops the chosen POI when no select listener is set.
            view.getPoiSelectListener()?.onPoiSelected(it)
        }
        AddressTracker.track("company", "set")
    }

}
