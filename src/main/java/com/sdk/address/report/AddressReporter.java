package com.sdk.address.report;

import android.app.Activity;

import com.didi.sdk.keyreport.ReportEntry;
import com.didichuxing.omega.sdk.init.OmegaSDK;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A POI report asked from an address page: the page type, the place (if any) and where it was
 * asked go to the event log. The key report page that takes the report is not in the tree.
 */
public final class AddressReporter {

    private AddressReporter() {
    }

    public static Map<String, Object> report(Activity activity, PoiSelectParam param,
                                             ReportEntry.DetailPageType type, RpcPoiBaseInfo poi, String entrance) {
        Map<String, Object> map = new HashMap<>();
        if (activity == null || activity.isFinishing() || param == null) {
            return map;
        }
        map.put("page_type", type == null ? "" : type.name());
        map.put("address_type", param.addressType);
        map.put("caller_id", param.callerId);
        map.put("entrance", entrance == null ? "" : entrance);
        map.put("query", param.query == null ? "" : param.query);
        if (poi != null) {
            map.put("poi_id", poi.poi_id);
            map.put("displayname", poi.displayname);
        }
        OmegaSDK.trackEvent("poi_report_entrance_ck", map);
        return map;
    }
}
