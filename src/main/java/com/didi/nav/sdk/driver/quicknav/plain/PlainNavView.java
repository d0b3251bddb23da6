package com.didi.nav.sdk.driver.quicknav.plain;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of plain navigation. */
public class PlainNavView extends DriverBusinessView {
    public PlainNavView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
