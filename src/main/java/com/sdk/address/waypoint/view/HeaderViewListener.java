package com.sdk.address.waypoint.view;

import com.sdk.address.waypoint.PoiSelectListener;
import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;
import com.sdk.poibase.AddressParam;

/**
 * The header's rows drive the list below: a focused row lists the addresses around its city, its
 * typed text searches them; the city label opens the city list.
 */
final class HeaderViewListener implements PoiSelectListener {
    private final WayPointActivity activity;

    HeaderViewListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddWayPoint() {
        if (activity.tipsView != null) {
            activity.tipsView.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onRemoveWayPoint(WayPointCityAndAddressContainer item) {
    }

    @Override
    public void onItemFocused(WayPointCityAndAddressContainer item) {
        search(item, item.getSearchAddressEditTextErasable().getText() == null
                ? "" : item.getSearchAddressEditTextErasable().getText().toString());
    }

    @Override
    public void onAddressTextChanged(WayPointCityAndAddressContainer item, String text) {
        search(item, text);
    }

    @Override
    public void onCityListShown() {
        activity.showCityListPanel();
    }

    @Override
    public void onCityListHidden() {
        activity.hideCityListPanel();
    }

    private void search(WayPointCityAndAddressContainer item, String text) {
        AddressParam param = activity.addressParam;
        if (param == null) {
            return;
        }
        activity.showContentView();
        param.targetAddress = item.getSearchTargetAddress();
        activity.addressListContainer.search(item.getAddressType(), param, text);
    }
}
