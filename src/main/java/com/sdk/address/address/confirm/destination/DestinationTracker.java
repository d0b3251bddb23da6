package com.sdk.address.address.confirm.destination;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;

import java.util.HashMap;
import java.util.Map;

/** Events of the destination confirm list. */
final class DestinationTracker {

    private DestinationTracker() {
    }

    private static Map<String, Object> base(PoiSelectParam param) {
        Map<String, Object> map = new HashMap<>();
        if (param != null) {
            map.put("caller_id", param.callerId);
            map.put("entrance_page_id", param.entrancePageId);
            map.put("address_type", param.addressType);
        }
        return map;
    }

    static void trackBack(PoiSelectParam param) {
        OmegaSDK.trackEvent("poi_destination_confirm_back_ck", base(param));
    }

    static void trackCancel(PoiSelectParam param) {
        OmegaSDK.trackEvent("poi_destination_confirm_cancel_ck", base(param));
    }

    static void trackCitySelect(PoiSelectParam param, String cityName, String keyword) {
        Map<String, Object> map = base(param);
        map.put("city_name", cityName);
        map.put("query", keyword == null ? "" : keyword);
        OmegaSDK.trackEvent("poi_destination_confirm_city_ck", map);
    }

    static void trackSearch(PoiSelectParam param, String keyword) {
        Map<String, Object> map = base(param);
        map.put("query", keyword == null ? "" : keyword);
        OmegaSDK.trackEvent("poi_destination_confirm_search", map);
    }
}
