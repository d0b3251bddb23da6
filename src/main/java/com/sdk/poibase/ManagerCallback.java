package com.sdk.poibase;

import android.app.Activity;

import java.io.Serializable;

/**
 * Lets the host open its own map picker from an address page.
 */
public interface ManagerCallback extends Serializable {
    void onLocationPicked(Activity activity, double lat, double lng, String packageName);
}
