/*
 * Mirrors the company listener for the home row, passing code 3 and the home POIs to the same view
 * calls and tracking under "home".
 */
package com.sdk.address.address.widget

import com.sdk.address.util.AddressTracker

internal class CommonAddressViewHomeListener(private val view: CommonAddressView) :
    SugHomeCompanyItemView.IItemClickListener {

    override fun onClickMore() {
        view.showPoiSelector(3, view.getHomePois()) {
            view.openPoiList(3)
        }
        AddressTracker.track("home", "more")
    }

    override fun onClickItem() {
        view.showPoiSelector(3, view.getHomePois()) {
            // The callback forwards the chosen POI, or does nothing without a listener.
            view.getPoiSelectListener()?.onPoiSelected(it)
        }
        AddressTracker.track("home", "set")
    }

}
