package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** cruising with no destination. */
public class CruisePresenter extends DriverBusinessPresenter<CruiseView> {
    public CruisePresenter(CruiseView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
