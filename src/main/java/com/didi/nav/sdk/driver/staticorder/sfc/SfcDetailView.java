package com.didi.nav.sdk.driver.staticorder.sfc;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of the route of an SFC travel detail. */
public class SfcDetailView extends DriverBusinessView {
    public SfcDetailView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
