/*
 * Holds a process-wide low-confidence state. isLowConfidence derives the status from the recently
 * stored locations when the check is enabled. setLowConfidenceStatus stores a separate flag and
 * logs only when the value changes.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.ApolloProxy;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LogHelper;

import java.util.List;

public class DIDILocationLowConfidenceHelper {

    public boolean lowConfidence = false;

    private DIDILocationLowConfidenceHelper() {}

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    public static class InstanceHolder {
        public static final DIDILocationLowConfidenceHelper INSTANCE = new DIDILocationLowConfidenceHelper();

        private InstanceHolder() {}
    }

    public static DIDILocationLowConfidenceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isLowConfidence() {
        boolean isEnable = ApolloProxy.isLowConfidenceCheckEnabled();
        if (!isEnable) {
            return false;
        }
        // At most the five most recent stored locations are examined.
        List<DIDILocation> recentLocations = LocationStorage.getInstance().getRecentLocations(5);
        // Starts true, so an empty list (with the check enabled) reports low confidence. A single
        // non-null entry from another source makes it false; for example, sources [low, low, gps]
        // give false, while null entries are skipped.
        boolean isLowConfidenceLocation = true;
        for (DIDILocation didiLocation : recentLocations) {
            if (didiLocation != null && !DIDILocation.LOW_CONFIDENCE_SOURCE.equals(didiLocation.getSource())) {
                isLowConfidenceLocation = false;
                break;
            }
        }

        LogHelper.log("isLocLowConfidenceStatus=" + isLowConfidenceLocation);

        return isLowConfidenceLocation;
    }

    public void setLowConfidenceStatus(boolean lowConfidenceStatus) {
        // Logs only on a transition, which keeps repeated identical calls quiet.
        if (lowConfidenceStatus != this.lowConfidence) {
            LogHelper.log("setLowConfidenceStatus=" + lowConfidenceStatus);
        }

        this.lowConfidence = lowConfidenceStatus;
    }
}
