package com.didi.nav.sdk;

import android.graphics.Rect;

/** What the driver's business hands the navigation views: margins of the order map and the best view of an SFC trip. */
public interface IBusinessFunction {

    interface BusinessConfig {
        int getPlayOrderMapBottomMargin();

        int getPlayOrderMapLeftMargin();

        int getPlayOrderMapRightMargin();

        Rect getSfcTravelDetailBestView();
    }
}
