package com.sdk.address.waypoint.widget;

/** A row's city label asks for the city list, or gives it up; the header passes it to the page. */
final class HeaderChangeModeListener implements WayPointCityAndAddressContainer.ChangeModeListener {
    private final WayPointHeaderView header;

    HeaderChangeModeListener(WayPointHeaderView header) {
        this.header = header;
    }

    @Override
    public void onCityShown() {
        if (header.poiSelectListener != null) {
            header.poiSelectListener.onCityListShown();
        }
    }

    @Override
    public void onCityHidden() {
        if (header.poiSelectListener != null) {
            header.poiSelectListener.onCityListHidden();
        }
    }
}
