package com.sdk.address.waypoint;

import com.sdk.address.waypoint.widget.WayPointCityAndAddressContainer;

/** What the way point header tells its page. */
public interface PoiSelectHeaderViewListener {

    /** The user added an empty way point row. */
    void onAddWayPoint();

    /** The user removed a way point row. */
    void onRemoveWayPoint(WayPointCityAndAddressContainer item);

    /** A row took the focus: the list below serves that row. */
    void onItemFocused(WayPointCityAndAddressContainer item);

    /** The text of a row's address field changed. */
    void onAddressTextChanged(WayPointCityAndAddressContainer item, String text);

    /** A row's city label was tapped: the city list opens. */
    void onCityListShown();

    /** The city list closes. */
    void onCityListHidden();
}
