package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of cruising with no destination. */
public class CruiseView extends DriverBusinessView {
    public CruiseView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
