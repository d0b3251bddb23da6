package com.didi.nav.sdk.driver.quicknav.basic;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of quick navigation to a place. */
public class QuickNavView extends DriverBusinessView {
    public QuickNavView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
