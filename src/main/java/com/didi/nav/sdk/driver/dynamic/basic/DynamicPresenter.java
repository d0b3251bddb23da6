package com.didi.nav.sdk.driver.dynamic.basic;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** a dynamic message route. */
public class DynamicPresenter extends DriverBusinessPresenter<DynamicView> {
    public DynamicPresenter(DynamicView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
