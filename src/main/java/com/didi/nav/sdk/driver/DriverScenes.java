/*
 * Holds string constants naming driver scenes in a final class that cannot be instantiated.
 */
package com.didi.nav.sdk.driver;

public final class DriverScenes {
    public static final String WAIT_SCENE = "WaitScene";

    public static final String PICK_UP_SCENE = "PickUpScene";

    public static final String SEND_OFF_SCENE = "SendOffScene";

    public static final String SEND_OFF_EX_SCENE = "SendOffExScene";

    public static final String PROSPECT_WAIT_SCENE = "ProspectWaitScene";

    public static final String PROSPECT_TRIP_SCENE = "ProspectTripScene";

    public static final String PLAY_ORDER_SCENE = "PlayOrderScene";

    public static final String SELF_NAV_SCENE = "SelfNavScene";

    public static final String CAR_POOL_WAIT_SCENE = "CarPoolWaitScene";

    public static final String CAR_POOL_TRIP_SCENE = "CarPoolTripScene";

    public static final String HH_SFC_TRAVEL_DETAIL = "HHSfcTravelDetail";

    /**
     * Private and empty, so the class serves only as a holder for its static constants and cannot
     * be created from outside.
     */
    private DriverScenes() {

    }
}
