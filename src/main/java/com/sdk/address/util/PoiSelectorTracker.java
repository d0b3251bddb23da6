/*
 * Sends analytics events for the address selector's pickup-confirm and search pages through
 * OmegaSDK.trackEvent. Each method that takes a PoiSelectParam drops the event when it is null.
 * Otherwise it fills a new HashMap with the param's entrance page id and caller id, plus event
 * fields, and sends one fixed event name. POI details are added only when the POI is non-null and
 * isBaseInfoValid returns true, so missing data just leaves those keys out. No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.sdk.address.util;

import android.text.TextUtils;

import com.didi.sdk.util.CollectionUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.city.RpcCity;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.HashMap;
import java.util.Map;

public class PoiSelectorTracker {

    private static final String TRACK_TAG = "PoiSelectorAddressTrack";

    /**
     * City switch on the confirm page. city_id and city_name are added only for a non-null
     * currentCity, and page_type is "map" or "list" depending on isMapPage.
     */
    public static void trackConfirmSwitchCity(boolean isMapPage, PoiSelectParam param, RpcCity currentCity) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        if (currentCity != null) {
            maps.put("city_id", currentCity.cityId);
            maps.put("city_name", currentCity.name);
        }
        maps.put("page_id", "pickupconfirm");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("page_type", isMapPage ? "map" : "list");
        OmegaSDK.trackEvent("didisix_pickupconfirm_swtcity_ck", maps);

    }

    /**
     * Input click on the confirm page, with the same base keys and page_type as the city switch.
     */
    public static void trackConfirmInput(boolean isMapPage, PoiSelectParam param, RpcPoi poi) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "pickupconfirm");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("page_type", isMapPage ? "map" : "list");
        OmegaSDK.trackEvent("didisix_pickupconfirm_input_ck", maps);
    }

    /**
     * Back click on the confirm page, with page_type taken from isMapPage as in the other confirm
     * clicks.
     */
    public static void trackConfirmBack(boolean isMapPage, PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "pickupconfirm");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("page_type", isMapPage ? "map" : "list");
        OmegaSDK.trackEvent("didisix_pickupconfirm_back_ck", maps);
    }

    /**
     * Reset click: base keys only, with no page_type.
     */
    public static void trackConfirmReset(PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "pickupconfirm");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("kf_bubble_confirm_reset_ck", maps);
    }

    /**
     * moveReason and adsobType are stored as given; a null is kept as a null value, which HashMap
     * allows. The from side also sends its srctag as choose_f_srctag, while the to side sends no
     * tag.
     */
    public static void trackConfirmSubmit(PoiSelectParam param,
                                          RpcPoi fromAddress,
                                          RpcPoi toAddress,
                                          String moveReason,
                                          String adsobType) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "pickupconfirm");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("move_reason", moveReason);
        maps.put("adsorb_type", adsobType);
        // base_info is read only after isBaseInfoValid passes. Otherwise all from_* keys are left
        // out of the event.
        if (fromAddress != null && fromAddress.isBaseInfoValid()) {
            maps.put("from_addr", fromAddress.base_info.displayname);
            maps.put("from_lat", fromAddress.base_info.lat);
            maps.put("from_lng", fromAddress.base_info.lng);
            maps.put("choose_f_srctag", fromAddress.base_info.srctag);
        }

        // Same rule for the destination: the to_* keys appear only for a non-null address with
        // valid base info.
        if (toAddress != null && toAddress.isBaseInfoValid()) {
            maps.put("to_addr", toAddress.base_info.displayname);
            maps.put("to_lat", toAddress.base_info.lat);
            maps.put("to_lng", toAddress.base_info.lng);
        }
        OmegaSDK.trackEvent("didisix_pickupconfirm_submit_ck", maps);
    }

    /**
     * Page exposure carrying only the entrance and caller ids, with no page_id.
     */
    public static void trackSwitchPage(PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("didisix_pickupconfirm_sw", maps);
    }

    /**
     * Quit event carrying only the coordinates of the default start and end, each pair added only
     * when that POI has valid base info.
     */
    public static void trackConfirmQuit(PoiSelectParam param,
                                        RpcPoi defaultFrom,
                                        RpcPoi defaultTo) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        if (defaultFrom != null && defaultFrom.isBaseInfoValid()) {
            maps.put("from_lat", defaultFrom.base_info.lat);
            maps.put("from_lng", defaultFrom.base_info.lng);
        }

        if (defaultTo != null && defaultTo.isBaseInfoValid()) {
            maps.put("to_lat", defaultTo.base_info.lat);
            maps.put("to_lng", defaultTo.base_info.lng);
        }
        OmegaSDK.trackEvent("didisix_pickupconfirm_quit", maps);
    }

    /**
     * query and extendQueryId are stored as given and may be null. This differs from the clear
     * events, which replace an empty query with "".
     */
    public static void trackIndvQueryInput(PoiSelectParam param, String query, String extendQueryId) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "indvpickup");
        maps.put("query", query);
        maps.put("searchid", extendQueryId);
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("didisix_indvpickup_fromqryinput_ck", maps);
    }

    /**
     * Cancel click on the confirm page, base keys only.
     */
    public static void trackConfirmCancel(PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "pickupconfirm");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("didisix_pickupconfirm_fromcancel_ck", maps);
    }

    public static void trackConfirmClear(PoiSelectParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "pickupconfirm");
        // TextUtils.isEmpty is true for both null and "", so either one is sent as "" and the key
        // always holds a string.
        maps.put("query", TextUtils.isEmpty(query) ? "" : query);
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("didisix_pickupconfirm_fromclear_ck", maps);

    }

    /**
     * Back click on the search page, base keys only.
     */
    public static void trackIndvBack(PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "indvpickup");
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("map_indvpickup_back_ck", maps);
    }

    /**
     * Cancel click on the search page, base keys only.
     */
    public static void trackIndvCancel(PoiSelectParam param) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "indvpickup");
        maps.put("caller_id", param.callerId);
        maps.put("entrance_page_id", param.entrancePageId);
        OmegaSDK.trackEvent("didisix_indvpickup_fromcancel_ck", maps);
    }

    /**
     * Query-city click, with the query stored as given.
     */
    public static void trackIndvQueryCity(PoiSelectParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "indvpickup");
        maps.put("query", query);
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("didisix_indvpickup_fromqrycity_ck", maps);
    }

    /**
     * City switch on the search page. City keys are present only for a non-null currentCity.
     */
    public static void trackIndvSwitchCity(PoiSelectParam param, RpcCity currentCity) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        if (currentCity != null) {
            maps.put("city_id", currentCity.cityId);
            maps.put("city_name", currentCity.name);
        }
        maps.put("page_id", "indvpickup");
        OmegaSDK.trackEvent("didisix_indvpickup_fromswtcity_ck", maps);
    }


    /**
     * display_name is always the literal "home". Address, poi_id and coordinates come from the
     * common POI's own fields, and only when that POI is non-null.
     */
    public static void trackHomeAddress(PoiSelectParam param, RpcCommonPoi rpcCommonPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("display_name", "home");
        if (rpcCommonPoi != null) {
            maps.put("display_address", rpcCommonPoi.address);
            maps.put("poi_id", rpcCommonPoi.poi_id);
            maps.put("poi_lng", rpcCommonPoi.longitude);
            maps.put("poi_lat", rpcCommonPoi.latitude);
        }
        maps.put("page_id", "indvpickup");
        OmegaSDK.trackEvent("didisix_destconfirm_tohmaddr_ck", maps);
    }

    /**
     * Same layout as the home event, but display_name is "company" and the event name differs.
     */
    public static void trackCompanyAddress(PoiSelectParam param, RpcCommonPoi rpcCommonPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("display_name", "company");
        if (rpcCommonPoi != null) {
            maps.put("display_address", rpcCommonPoi.address);
            maps.put("poi_id", rpcCommonPoi.poi_id);
            maps.put("poi_lng", rpcCommonPoi.longitude);
            maps.put("poi_lat", rpcCommonPoi.latitude);
        }
        maps.put("page_id", "indvpickup");
        OmegaSDK.trackEvent("didisix_destconfirm_towkaddr_ck", maps);
    }

    /**
     * Clear click on the search page. A null or empty query is sent as "".
     */
    public static void trackIndvClear(PoiSelectParam param, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        maps.put("page_id", "indvpickup");
        maps.put("query", TextUtils.isEmpty(query) ? "" : query);
        OmegaSDK.trackEvent("didisix_indvpickup_fromclear_ck", maps);
    }

    /**
     * rank and choose_time are stored exactly as passed, and srctag is always "ud_recent".
     * searchid is sent only together with the other POI keys.
     */
    public static void trackIndvRecommend(PoiSelectParam param, int index, long clickTime,
                                          RpcPoi rpcPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
            maps.put("display_name", rpcPoi.base_info.displayname);
            maps.put("display_address", rpcPoi.base_info.address);
            maps.put("poi_id", rpcPoi.base_info.poi_id);
            maps.put("poi_lat", rpcPoi.base_info.lat);
            maps.put("poi_lng", rpcPoi.base_info.lng);
            maps.put("searchid", rpcPoi.searchId);
        }
        maps.put("rank", index);
        maps.put("choose_time", clickTime);
        maps.put("srctag", "ud_recent");
        maps.put("page_id", "indvpickup");
        OmegaSDK.trackEvent("didisix_indvpickup_fromrecomlst_ck", maps);
    }

    /**
     * Suggestion click. It sends rank and rankSub as given, srctag "autocomplete", and the query
     * with null or empty mapped to "".
     */
    public static void trackIndvSuggest(PoiSelectParam param,
                                        int rank, int rankSub,
                                        long clickTime,
                                        String query,
                                        RpcPoi rpcPoi) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
            maps.put("display_name", rpcPoi.base_info.displayname);
            maps.put("display_address", rpcPoi.base_info.address);
            maps.put("poi_id", rpcPoi.base_info.poi_id);
            maps.put("poi_lat", rpcPoi.base_info.lat);
            maps.put("poi_lng", rpcPoi.base_info.lng);
            maps.put("searchid", rpcPoi.searchId);
        }
        maps.put("query", TextUtils.isEmpty(query) ? "" : query);
        maps.put("rank", rank);
        maps.put("rank_sub", rankSub);
        maps.put("srctag", "autocomplete");
        maps.put("choose_time", clickTime);

        // The validity check is repeated before reading poi_tag. Only the first tag's name is
        // sent, so tags [A, B] give tag_name A. is_dropoff_confirm is sent only when extend_info
        // is non-null.
        if (rpcPoi != null && rpcPoi.isBaseInfoValid()) {
            if (!CollectionUtil.Lists.isEmpty(rpcPoi.base_info.poi_tag)) {
                maps.put("tag_name", rpcPoi.base_info.poi_tag.get(0).name);
            }
            if (rpcPoi.extend_info != null) {
                maps.put("is_dropoff_confirm", rpcPoi.extend_info.enableEnterConfirmDropOffPage);
            }
        }
        maps.put("page_id", "indvpickup");
        OmegaSDK.trackEvent("didisix_indvpickup_fromsuglst_ck", maps);

    }

    /**
     * The poiId argument is stored under the display_name key, next to the raw query.
     */
    public static void trackListCity(PoiSelectParam param, String poiId, String query) {
        if (param == null) {
            return;
        }
        Map<String, Object> maps = new HashMap<>();
        maps.put("page_id", "indvpickup");
        maps.put("display_name", poiId);
        maps.put("query", query);
        maps.put("entrance_page_id", param.entrancePageId);
        maps.put("caller_id", param.callerId);
        OmegaSDK.trackEvent("didisix_indvpickup_fromlistcity_ck", maps);
    }

    /**
     * Takes no param and so has no null check; it always sends an empty map.
     */
    public static void trackResetCancel() {
        OmegaSDK.trackEvent("map_resetbuttontip_cancle_click_ck", new HashMap());
    }

    /**
     * Always sends an empty map, like trackResetCancel.
     */
    public static void trackResetPopSwitch() {
        OmegaSDK.trackEvent("kf_bubble_confirm_reset_pop_sw", new HashMap());
    }

}
