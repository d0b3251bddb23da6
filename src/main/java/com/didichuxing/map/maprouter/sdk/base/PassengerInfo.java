package com.didichuxing.map.maprouter.sdk.base;

/**
 * A passenger of the driver's order as the map shows them: who, which order, whether they share
 * their location, and where they were last seen.
 */
public class PassengerInfo {
    public String orderId;
    public String passengerId;
    /** Whether the passenger lets the driver see their position. */
    public boolean locSwitch;
    public double lat;
    public double lng;
    /** When the position was taken (ms), 0 when none is known. */
    public long locTime;

    public PassengerInfo() {
    }

    public PassengerInfo(String orderId, String passengerId, boolean locSwitch) {
        this.orderId = orderId;
        this.passengerId = passengerId;
        this.locSwitch = locSwitch;
    }

    public boolean isLocSwitchOn() {
        return locSwitch;
    }

    @Override
    public String toString() {
        return "PassengerInfo{orderId=" + orderId + ", passengerId=" + passengerId + ", locSwitch=" + locSwitch
                + ", lat=" + lat + ", lng=" + lng + ", locTime=" + locTime + "}";
    }
}
