// Stand-in for the navigation SDK's NavHighwayFacility: the navigation engine SDK is not served; a service area, toll gate or exit ahead on a highway.
package com.didi.navi.core.model;

public class NavHighwayFacility {
    public static final int KIND_SERVICE_AREA = 1;
    public static final int KIND_TOLL_GATE = 2;
    public static final int KIND_EXIT = 3;

    private final int kind;
    private final String facilityName;
    private final int remanenDistance;

    public NavHighwayFacility(int kind, String facilityName, int remanenDistance) {
        this.kind = kind;
        this.facilityName = facilityName;
        this.remanenDistance = remanenDistance;
    }

    public int getKind() { return kind; }
    public String getFacilityName() { return facilityName; }
    /** Metres left to the facility. */
    public int getRemanenDistance() { return remanenDistance; }
}
