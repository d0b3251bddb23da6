package com.didi.nav.sdk.driver.dynamic.basic;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of a dynamic message route. */
public class DynamicView extends DriverBusinessView {
    public DynamicView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
