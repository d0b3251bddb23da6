package com.didi.nav.sdk.driver.trip.named;

import com.didi.nav.sdk.IBusinessFunction;
import com.didi.nav.sdk.driver.trip.basic.TripView;

/** The view of a named order trip. */
public class NamedTripView extends TripView {
    public NamedTripView(IBusinessFunction.BusinessConfig host) {
        super(host);
    }
}
