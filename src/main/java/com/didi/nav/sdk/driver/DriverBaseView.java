/*
 * Extends the common base view with accessors for the Android context, map view and business
 * config.
 */
package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.IBusinessFunction;

public interface DriverBaseView<T> extends com.didi.nav.sdk.common.BaseView<T> {
    Context getContext();

    MapView getMapView();

    IBusinessFunction.BusinessConfig getBusinessConfig();
}
