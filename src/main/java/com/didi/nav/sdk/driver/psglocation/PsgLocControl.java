/*
 * Decides whether passenger location should be used. It returns true in mock mode, or when any
 * passenger from the provider has the location switch on, and otherwise logs why it returned
 * false.
 */
package com.didi.nav.sdk.driver.psglocation;

import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.debug.DebugConfig;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

public class PsgLocControl {

    private static final String TAG = "PsgLocControl";

    public static boolean isPsgLocEnabled(PassengerLocationPoller.PassengerInfoProvider listener, String debugReferStr) {
        // Mock mode wins before the provider is read, so no log line is written.
        if (DebugConfig.mockEnabled) {
            return true;
        }
        // The caller's label is put in each false-case log line so the caller can be identified.
        StringBuilder referStrSb = new StringBuilder("checkPsgLocSwitch, refer:").append(debugReferStr);
        if (listener != null) {
            List<PassengerInfo> passengerInfos = listener.getPassengerInfos();
            if (passengerInfos != null) {
                // Returns on the first passenger whose switch is on; an empty list falls through
                // to false, logged as no switch on.
                for (PassengerInfo passengerInfo : passengerInfos) {
                    if (passengerInfos != null && passengerInfo.isLocSwitchOn()) {
                        return true;
                    }
                }
                NavLog.log(TAG, referStrSb.append(", false cause not one getLocSwitch is true").toString());
                return false;
            } else {
                NavLog.log(TAG, referStrSb.append(", false cause getPassengerInfo is null").toString());
                return false;
            }
        } else {
            NavLog.log(TAG, referStrSb.append(", false cause listener is null").toString());
            return false;
        }
    }

}
