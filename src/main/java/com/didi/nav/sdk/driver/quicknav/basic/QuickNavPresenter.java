package com.didi.nav.sdk.driver.quicknav.basic;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** quick navigation to a place. */
public class QuickNavPresenter extends DriverBusinessPresenter<QuickNavView> {
    public QuickNavPresenter(QuickNavView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
