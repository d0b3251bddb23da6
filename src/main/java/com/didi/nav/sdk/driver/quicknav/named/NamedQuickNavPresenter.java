package com.didi.nav.sdk.driver.quicknav.named;

import com.didi.nav.sdk.driver.DriverBusinessPresenter;

/** quick navigation to a named place. */
public class NamedQuickNavPresenter extends DriverBusinessPresenter<NamedQuickNavView> {
    public NamedQuickNavPresenter(NamedQuickNavView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
