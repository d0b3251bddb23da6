package com.didi.sdk.business.core.locationreport;

/**
 * What this build's flavor sets for the location report.
 */
public final class LocationReportFlavor {

    private LocationReportFlavor() {
    }

    /** Age in seconds after which a fix is not reported; the flavor sets no limit. */
    public static int getLocationExpireSeconds() {
        return LocationReportConstants.DEFAULT_MAX_LOC_AGE;
    }

    /** Whether the driver works abroad: this flavor serves the home market. */
    public static boolean isOverseas() {
        return false;
    }

    /** Whether the billing points carry the driver's phone: this flavor sends it. */
    public static boolean isPhoneReportEnabled() {
        return true;
    }

    /** The business type whose billing points this flavor reports: the location tracks. */
    public static int getBizType() {
        return com.didi.sdk.business.core.locationreport.db.Track.TYPE_LOCATION;
    }
}
