package com.sdk.address;

import android.view.View;

/** Holds the confirm map view a host lends the address pages. */
public class PoiConfirmViewProvider {

    private static final PoiConfirmViewProvider INSTANCE = new PoiConfirmViewProvider();

    private View view;

    public static PoiConfirmViewProvider getInstance() {
        return INSTANCE;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
