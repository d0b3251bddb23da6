/*
 * Contract for handling an action id with an Activity and request code.
 */
package com.sdk.poibase;

import android.app.Activity;

public interface ActionHandler {

    void handle(String actionId, Activity activity, int reqCode);
}
