package com.didi.sdk.business.api.appinfo;

/**
 * The device's last known position as the app info reports it.
 */
public interface ILocation {

    double getLatitude();

    double getLongitude();
}
