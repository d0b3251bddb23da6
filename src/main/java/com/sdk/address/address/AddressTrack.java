package com.sdk.address.address;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;

import java.util.HashMap;
import java.util.Map;

/** Events of the address pages. */
public final class AddressTrack {

    private AddressTrack() {
    }

    public static void trackPageShow() {
        OmegaSDK.trackEvent("poi_waypoint_page_sw", new HashMap<String, Object>());
    }

    /** The page comes to the front (true) or leaves it. */
    public static void trackPageState(PoiSelectParam param, boolean visible) {
        Map<String, Object> map = new HashMap<>();
        if (param != null) {
            map.put("caller_id", param.callerId);
            map.put("entrance_page_id", param.entrancePageId);
            map.put("address_type", param.addressType);
        }
        map.put("state", visible ? "show" : "hide");
        OmegaSDK.trackEvent("poi_address_page_state", map);
    }

    public static void trackShow(String uid, String searchId, int position, int type) {
        OmegaSDK.trackEvent("poi_report_button_sw", reportMap(uid, searchId, position, type));
    }

    public static void trackClick(String uid, String searchId, int position, int type) {
        OmegaSDK.trackEvent("poi_report_button_ck", reportMap(uid, searchId, position, type));
    }

    private static Map<String, Object> reportMap(String uid, String searchId, int position, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("search_id", searchId);
        map.put("position", position);
        map.put("type", type);
        return map;
    }
}
