package com.sdk.address.waypoint.view;

import com.sdk.address.city.view.CityFragment;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.poibase.model.city.RpcCity;

/** A city picked in the city list becomes the focused row's city; the list closes. */
final class CitySelectedListener implements CityFragment.CitySelectedListener {
    private final WayPointActivity activity;

    CitySelectedListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCitySelected(RpcCity city) {
        WayPointCityAndAddressContainer item = activity.headerView.getCurrentFocusCityAddressItem();
        if (item != null) {
            item.setRpcCity(city, true);
        }
        activity.hideCityListPanel();
        if (item != null) {
            item.requestFocusDelayed();
        }
    }
}
