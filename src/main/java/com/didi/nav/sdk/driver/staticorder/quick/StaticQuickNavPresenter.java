package com.didi.nav.sdk.driver.staticorder.quick;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** quick navigation shown without navigating. */
public class StaticQuickNavPresenter extends DriverBusinessPresenter<StaticQuickNavView> {
    public StaticQuickNavPresenter(StaticQuickNavView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
