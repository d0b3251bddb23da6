package com.didi.nav.sdk.driver.quicknav.plain;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** plain navigation: no order. */
public class PlainNavPresenter extends DriverBusinessPresenter<PlainNavView> {
    public PlainNavPresenter(PlainNavView view) {
        super(view, "", 0);
    }
}
