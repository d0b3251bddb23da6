package com.didi.map.common;

import android.util.Log;

import com.didi.hawaii.net.NetUtil;
import com.didi.map.outer.model.LatLng;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tells the traffic event service about an event the driver reported (its type, the report id the
 * report server gave it and where it is), so the event shows on the map.
 */
public final class TrafficEventManager {

    private static final String TAG = "TrafficEventManager";
    /** A path chosen here: no first-commit file names the traffic event service's path. */
    public static final String REPORT_URL = "https://api.saas.example/map/traffic/event/report";

    private static final TrafficEventManager INSTANCE = new TrafficEventManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "traffic-event-report");
        t.setDaemon(true);
        return t;
    });

    private TrafficEventManager() {
    }

    public static TrafficEventManager getInstance() {
        return INSTANCE;
    }

    public void reportTrafficEvent(int eventType, String reportId, LatLng latLng) {
        final byte[] body;
        try {
            JSONObject json = new JSONObject();
            json.put("event_type", eventType);
            json.put("report_id", reportId == null ? "" : reportId);
            if (latLng != null) {
                json.put("lat", latLng.latitude);
                json.put("lng", latLng.longitude);
            }
            body = json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.w(TAG, "reportTrafficEvent", e);
            return;
        }
        executor.execute(() -> {
            try {
                NetUtil.NetResponse response = NetUtil.doPost(REPORT_URL, body);
                Log.i(TAG, "traffic event " + reportId + " reported: " + (response == null ? -1 : response.code));
            } catch (Exception e) {
                Log.w(TAG, "traffic event " + reportId + " not reported", e);
            }
        });
    }
}
