/*
 * Callback for a boolean outcome plus a separate completion signal.
 */
package com.didi.map.sug.business.service;

public interface BusinessListener {
    void onResult(boolean result);

    void onDone();
}
