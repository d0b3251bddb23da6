package com.didi.nav.sdk.driver.staticorder.quick;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of quick navigation shown without navigating. */
public class StaticQuickNavView extends DriverBusinessView {
    public StaticQuickNavView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
