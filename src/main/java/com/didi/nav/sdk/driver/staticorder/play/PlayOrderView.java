package com.didi.nav.sdk.driver.staticorder.play;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of a static order played on the map. */
public class PlayOrderView extends DriverBusinessView {
    public PlayOrderView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
