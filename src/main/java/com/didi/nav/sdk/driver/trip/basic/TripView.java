package com.didi.nav.sdk.driver.trip.basic;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.DriverBusinessView;

/** The view of an order trip. */
public class TripView extends DriverBusinessView {
    public TripView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
