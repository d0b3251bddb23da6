package com.didichuxing.map.maprouter.sdk.base;

/** An order trip: type 0 basic, 1 named, 2 basic again (carpool). */
public class TripModel extends BusinessModel {
    private final int type;

    public TripModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
