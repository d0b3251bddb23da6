package com.didi.nav.sdk.driver.dynamic.named;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** a named dynamic message route. */
public class NamedDynamicPresenter extends DriverBusinessPresenter<NamedDynamicView> {
    public NamedDynamicPresenter(NamedDynamicView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
