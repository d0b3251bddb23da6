/*
 * Collects first-occurrence timings, coordinates and codes from the launch, map, location and pin
 * stages into one shared map, then sends them as a single analytics event. A lazily created
 * singleton holds the map, and every instance method is synchronized on it, so callers on
 * different threads update one consistent record. Each mark method writes its keys only while its
 * guard key is absent, so the first call wins and later calls are ignored. reportEvent, which
 * markAnnotationUpdate also triggers, fills absent time keys with -1 and sends the event at most
 * once until reset clears both the map and the sent flag.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapPerfTracker {

    /**
     * These strings become attribute names in the reported event. Time keys hold epoch
     * milliseconds from System.currentTimeMillis, except where a caller passes its own time.
     */
    public static final String locStartTime = "loc_start_time";
    public static final String locFirstErrTime = "loc_first_err_time";
    public static final String locFirstErrCode = "loc_first_err_code";
    public static final String locFirstCallbackTime = "loc_first_callback_time";
    public static final String bubbleEtaShowTime = "bubble_eta_show_time";
    public static final String bubbleEtaShowContent = "bubble_eta_show_content";
    public static final String bubbleShowTime = "bubble_show_time";

    public static final String appLaunchType = "app_launch_type";
    /**
     * These are the values markAppLaunch is meant to receive, but it accepts any string.
     */
    public static final String coldLaunch = "cold";
    public static final String hotLaunch = "hot";

    public static final String appLaunchTime = "app_launch_time";

    public static final String splashStartTime = "splash_start_time";

    public static final String mainactivityCreateTime = "mainactivity_create_time";
    public static final String mainactivityOnstartTime = "mainactivity_onstart_time";

    public static final String mapfragmentCreateTime = "mapfragment_create_time";
    public static final String mapviewAdjustEndTime = "mapview_adjust_end_time";
    public static final String mapviewAdjustCount = "mapview_adjust_count";

    public static final String mapVendor = "map_vendor";

    public static final String mapCreateTime = "map_create_time";
    public static final String mapInitializeTime = "map_initialize_time";
    public static final String internalMapInitializedTime = "internal_map_initialized_time";
    public static final String mapShowTime = "map_show_time";
    public static final String locFirstShowLng = "loc_first_show_lng";
    public static final String locFirstShowLat = "loc_first_show_lat";
    public static final String locFirstShowTime = "loc_first_show_time";
    public static final String pinRequestLng = "pin_request_lng";
    public static final String pinRequestLat = "pin_request_lat";
    public static final String pinRequestTime = "pin_request_time";
    public static final String pinResponseLng = "pin_response_lng";
    public static final String pinResponseLat = "pin_response_lat";
    public static final String pinResponseState = "pin_response_state";
    public static final String pinResponseTime = "pin_response_time";
    public static final String pinResultLng1 = "pin_result_lng1";
    public static final String pinResultLat1 = "pin_result_lat1";
    public static final String pinResultLng2 = "pin_result_lng2";
    public static final String pinResultLat2 = "pin_result_lat2";
    public static final String pinResultLng3 = "pin_result_lng3";
    public static final String pinResultLat3 = "pin_result_lat3";
    public static final String annotationUpdateLng = "annotation_update_lng";
    public static final String annotationUpdateLat = "annotation_update_lat";
    public static final String annotationUpdateTime = "annotation_update_time";
    public static final String productId = "productid";
    public static final String addProductidTime = "add_productid_time";

    public static final String locationPoiRequestTime = "locationpoi_request_time";
    public static final String locationPoiResponseCode = "locationpoi_response_code";
    public static final String locationPoiResponseTime = "locationpoi_response_time";

    /**
     * Only assigned inside getInstance, and only while still null, so it is never replaced once
     * created.
     */
    private static MapPerfTracker instance;

    /**
     * Set after the first send and cleared only by reset, which limits the event to one send per
     * reset cycle.
     */
    private boolean eventTracked = false;

    /**
     * Holds mixed value types: Long times, Double coordinates, Integer codes, a String launch type
     * and Integer -1 placeholders written by reportEvent.
     */
    private Map<String, Object> timestamps = new HashMap<>();

    private MapPerfTracker() {
    }

    /**
     * Synchronized on the class, so two threads racing on the first call cannot create two
     * instances.
     */
    public static synchronized MapPerfTracker getInstance() {
        if (instance == null) {
            instance = new MapPerfTracker();
        }
        return instance;
    }

    /**
     * Logs on every call, including ignored repeats, but stores only the first time. For example,
     * calls at 1000 and then 1500 for splashStartTime both log, and 1000 is kept.
     */
    public synchronized void markTimestamp(String key) {
        long currentTime = System.currentTimeMillis();

        LogUtil.log("Track", "%s=%s", key, currentTime);

        if (!timestamps.containsKey(key)) {
            timestamps.put(key, currentTime);
        }
    }

    public synchronized void ensureMap() {
        if (timestamps == null) {
            return;
        }
    }

    /**
     * The launch type and launch time are stored together, so the first call fixes both.
     */
    public synchronized void markAppLaunch(String launchType) {
        if (timestamps.get(appLaunchType) == null) {
            timestamps.put(appLaunchType, launchType);
            timestamps.put(appLaunchTime, System.currentTimeMillis());
        }
    }

    /**
     * This method, markMapInitialize and markMapShow guard on the time key itself. Once
     * reportEvent has filled that key with -1, later calls leave the -1 in place until reset.
     */
    public synchronized void markMapCreate() {
        if (timestamps.get(mapCreateTime) == null) {
            timestamps.put(mapCreateTime, System.currentTimeMillis());
        }
    }

    public synchronized void markMapInitialize() {
        if (timestamps.get(mapInitializeTime) == null) {
            timestamps.put(mapInitializeTime, System.currentTimeMillis());
        }
    }

    public synchronized void markMapShow() {
        if (timestamps.get(mapShowTime) == null) {
            timestamps.put(mapShowTime, System.currentTimeMillis());
        }
    }

    /**
     * The literal key equals the mapVendor constant.
     */
    public synchronized void markMapVendor(int vendor) {
        if (timestamps.get("map_vendor") == null) {
            timestamps.put("map_vendor", vendor);
        }
    }

    /**
     * Guarded by the longitude key rather than the time key, so a call made after reportEvent
     * still overwrites the -1 in locFirstShowTime with a real time. The same holds for the other
     * mark methods whose guard key reportEvent does not fill.
     */
    public synchronized void markLocFirstShow(double lng, double lat) {
        if (timestamps.get(locFirstShowLng) == null) {
            timestamps.put(locFirstShowLng, lng);
            timestamps.put(locFirstShowLat, lat);
            timestamps.put(locFirstShowTime, System.currentTimeMillis());
        }
    }

    /**
     * The time comes from the caller rather than the clock.
     */
    public synchronized void markPinRequest(double lng, double lat, long time) {
        if (timestamps.get(pinRequestLng) == null) {
            timestamps.put(pinRequestLng, lng);
            timestamps.put(pinRequestLat, lat);
            timestamps.put(pinRequestTime, time);
        }
    }

    public synchronized void markPinResponse(double lng, double lat, int state, long time) {
        if (timestamps.get(pinResponseLng) == null) {
            timestamps.put(pinResponseLng, lng);
            timestamps.put(pinResponseLat, lat);
            timestamps.put(pinResponseState, state);
            timestamps.put(pinResponseTime, time);
        }
    }

    /**
     * Guarded on the latitude key, and both keys are written together. Each of the three numbered
     * slots keeps its own first pair independently.
     */
    public synchronized void markPinResult1(double lng, double lat) {
        if (timestamps.get(pinResultLat1) == null) {
            timestamps.put(pinResultLat1, lat);
            timestamps.put(pinResultLng1, lng);
        }
    }

    public synchronized void markPinResult2(double lng, double lat) {
        if (timestamps.get(pinResultLat2) == null) {
            timestamps.put(pinResultLat2, lat);
            timestamps.put(pinResultLng2, lng);
        }
    }

    public synchronized void markPinResult3(double lng, double lat) {
        if (timestamps.get(pinResultLat3) == null) {
            timestamps.put(pinResultLat3, lat);
            timestamps.put(pinResultLng3, lng);
        }
    }

    /**
     * Reports on every call, even when the guard skips the write. Only the first report after a
     * reset actually sends, because of eventTracked.
     */
    public synchronized void markAnnotationUpdate(double lng, double lat, long time) {
        if (timestamps.get(annotationUpdateLng) == null) {
            timestamps.put(annotationUpdateLng, lng);
            timestamps.put(annotationUpdateLat, lat);
            timestamps.put(annotationUpdateTime, time);
        }

        reportEvent();
    }

    public synchronized void markProductId(int pid) {
        if (timestamps.get(productId) == null) {
            timestamps.put(productId, pid);
            timestamps.put(addProductidTime, System.currentTimeMillis());
        }
    }

    public synchronized void markLocFirstErr(int errCode) {
        if (timestamps.get(locFirstErrCode) == null) {
            timestamps.put(locFirstErrCode, errCode);
            timestamps.put(locFirstErrTime, System.currentTimeMillis());
        }
    }

    public synchronized void markLocationPoiResponse(int code) {
        if (timestamps.get(locationPoiResponseCode) == null) {
            timestamps.put(locationPoiResponseCode, code);
            timestamps.put(locationPoiResponseTime, System.currentTimeMillis());
        }
    }

    /**
     * Clearing the map also removes every first-call guard, so the next marks record fresh values
     * and the next reportEvent sends again.
     */
    public synchronized void reset() {
        timestamps.clear();
        eventTracked = false;
    }

    public synchronized void reportEvent() {

        // The ten time keys filled with -1 here mark stages that recorded no time, so the event
        // always carries them. This filling runs on every call, even after the event was sent.
        if (timestamps.get(mapCreateTime) == null) {
            timestamps.put(mapCreateTime, -1);
        }

        if (timestamps.get(mapInitializeTime) == null) {
            timestamps.put(mapInitializeTime, -1);
        }

        if (timestamps.get(locFirstShowTime) == null) {
            timestamps.put(locFirstShowTime, -1);
        }

        if (timestamps.get(mapShowTime) == null) {
            timestamps.put(mapShowTime, -1);
        }

        if (timestamps.get(pinRequestTime) == null) {
            timestamps.put(pinRequestTime, -1);
        }

        if (timestamps.get(pinResponseTime) == null) {
            timestamps.put(pinResponseTime, -1);
        }

        if (timestamps.get(annotationUpdateTime) == null) {
            timestamps.put(annotationUpdateTime, -1);
        }

        if (timestamps.get(addProductidTime) == null) {
            timestamps.put(addProductidTime, -1);
        }

        if (timestamps.get(locFirstErrTime) == null) {
            timestamps.put(locFirstErrTime, -1);
        }

        if (timestamps.get(internalMapInitializedTime) == null) {
            timestamps.put(internalMapInitializedTime, -1);
        }

        if (!eventTracked) {
            // The event takes the whole map as attributes plus the network type. The flag is set
            // only after tracking, so any later call skips sending.
            Event event = Omega.newEvent("map_element_show_time");
            event.putAllAttrs(timestamps);
            event.putNetType();
            Omega.trackEvent(event);

            eventTracked = true;
        }
    }

}
