package com.didi.sdk.business.api;

import com.didi.sdk.business.core.locationreport.api.LocationReportBusinessService;

/**
 * The location report as the app shell starts and stops it; the work is done by the location
 * report business service that the program registered.
 */
public final class LocationReportService {

    private static final LocationReportService INSTANCE = new LocationReportService();

    private LocationReportService() {
    }

    public static LocationReportService getInstance() {
        return INSTANCE;
    }

    public void start() {
        LocationReportBusinessService.getInstance().init();
        LocationReportBusinessService.getInstance().start();
    }

    public void stop() {
        LocationReportBusinessService.getInstance().stop();
    }
}
