package com.didi.nav.sdk.driver.trip.named;

import com.didi.nav.sdk.driver.trip.basic.TripPresenter;

/** A named order trip: plans and shows its route as the basic trip does. */
public class NamedTripPresenter extends TripPresenter {
    public NamedTripPresenter(NamedTripView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
