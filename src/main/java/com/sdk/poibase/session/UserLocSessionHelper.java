package com.sdk.poibase.session;

import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The user's location sessions as a pickup request sends them: the fixes the location SDK keeps,
 * oldest first, as a JSON array with the pickup's location keys.
 */
public class UserLocSessionHelper {

    /** "" when the location SDK keeps no fix (or is not started). */
    public static String getSessionList() {
        List<DIDILocation> fixes = DIDILocBusinessHelper.getInstance().getLocationHistory(Integer.MAX_VALUE);
        if (fixes == null || fixes.isEmpty()) {
            return "";
        }
        JSONArray sessions = new JSONArray();
        try {
            for (DIDILocation fix : fixes) {
                JSONObject session = new JSONObject();
                session.put("user_loc_lat", fix.getLatitude());
                session.put("user_loc_lng", fix.getLongitude());
                session.put("loc_accuracy", fix.getAccuracy());
                session.put("loc_provider", fix.getProvider());
                session.put("user_loc_timestamp", fix.getTime());
                sessions.put(session);
            }
        } catch (JSONException e) {
            return "";
        }
        return sessions.toString();
    }
}
