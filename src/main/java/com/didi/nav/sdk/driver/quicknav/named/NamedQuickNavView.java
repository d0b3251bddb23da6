package com.didi.nav.sdk.driver.quicknav.named;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of quick navigation to a named place. */
public class NamedQuickNavView extends DriverBusinessView {
    public NamedQuickNavView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
