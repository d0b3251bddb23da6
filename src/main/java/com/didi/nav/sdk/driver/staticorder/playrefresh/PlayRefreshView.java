package com.didi.nav.sdk.driver.staticorder.playrefresh;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of a static order played again after a refresh. */
public class PlayRefreshView extends DriverBusinessView {
    public PlayRefreshView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
