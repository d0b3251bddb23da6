package com.didi.nav.sdk.driver.dynamic.named;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of a named dynamic message route. */
public class NamedDynamicView extends DriverBusinessView {
    public NamedDynamicView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
