/*
 * Sends a point-of-interest selection report through ReportEntry. It first builds a FixInfo from
 * the selector parameters and from device and app data. It then adds a ReportInfo stub that gives
 * only a biz type, and a PoiInfo taken from the chosen POI and an optional extra map. Finally it
 * calls report with the given detail page type. The four-argument overload only delegates with a
 * null extra map, and no state is kept between calls.
 */
package com.sdk.address.report;

import android.app.Activity;
import android.util.SparseArray;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.ReportEntry;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.ReportInfo;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.security.safecollector.SafeCollector;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.HashMap;

/**
 * poi 选择器上报。
 */
public class PoiSelectReporter {

    /**
     * 上车
     */
    private static final String TYPE_PICKUP = "pickup";
    /**
     * 下车
     */
    private static final String TYPE_DROPOFF = "dropoff";
    private static final String TYPE_HOME = "home";
    private static final String TYPE_COMPANY = "company";
    private static final String TYPE_OTHER = "other";

    /**
     * Maps the integer addressType from PoiSelectParam to the string sent as the address type. The
     * constructor argument only sets the initial capacity.
     */
    private static final SparseArray<String> ADDRESS_TYPE_NAMES = new SparseArray<>(5);

    static {
        ADDRESS_TYPE_NAMES.put(1, TYPE_PICKUP);
        ADDRESS_TYPE_NAMES.put(2, TYPE_DROPOFF);
        ADDRESS_TYPE_NAMES.put(3, TYPE_HOME);
        ADDRESS_TYPE_NAMES.put(4, TYPE_COMPANY);
        ADDRESS_TYPE_NAMES.put(5, TYPE_DROPOFF);
    }

    /**
     * Same report with no extra map, so locationType, entranceType and userId stay unset.
     */
    public static void reportPoiSelect(Activity activity,
                                       PoiSelectParam param,
                                       ReportEntry.DetailPageType detailPageType,
                                       RpcPoiBaseInfo poi) {
        reportPoiSelect(activity, param, detailPageType, poi, null);
    }

    public static void reportPoiSelect(Activity activity,
                                       PoiSelectParam<?, ?> param,
                                       ReportEntry.DetailPageType detailPageType,
                                       RpcPoiBaseInfo poi,
                                       HashMap<String, String> extra) {
        // Both are required. With either one null, no report is built or sent and the caller gets
        // no signal.
        if (activity == null || param == null) {
            // 参数不对
            return;
        }
        FixInfo.Builder builder = new FixInfo.Builder();
        // Phone and token are set only when a user-info callback exists; otherwise the builder
        // never receives them.
        if (param.getUserInfoCallback != null) {
            builder.setPhone(param.getUserInfoCallback.getPhone());
            builder.setToken(param.getUserInfoCallback.getToken());
        }
        builder.setSourceType("2");
        builder.setAccKey(param.accKey);
        builder.setDeviceId(SafeCollector.getDeviceId(activity.getApplicationContext()));
        builder.setAppVersion(SystemUtil.getVersion());
        builder.setProductId(String.valueOf(param.productid));
        builder.setRequesterType(param.requesterType);
        // A null query becomes an empty string, so the builder never gets null here.
        builder.setQuery(param.query == null ? "" : param.query);
        // City id and coordinates come from currentAddress through String.valueOf. When
        // currentAddress is null, these three fields are left unset.
        if (param.currentAddress != null) {
            builder.setCityId(String.valueOf(param.currentAddress.city_id));
            builder.setLng(String.valueOf(param.currentAddress.lng));
            builder.setLat(String.valueOf(param.currentAddress.lat));
        }
        // Codes missing from the table fall back to TYPE_OTHER. For example, addressType 3 gives
        // "home" and addressType 0 or 6 gives "other".
        builder.setAddressType(ADDRESS_TYPE_NAMES.get(param.addressType, TYPE_OTHER));

        //参数入口
        FixInfo fixInfo = new FixInfo(builder);
        // Every getter of this stub returns null except getBizType, which returns the fixed string
        // "6". The fields ReportEntry needs must therefore come from fixInfo.
        ReportInfo fixPtr = new ReportInfo() {
            @Override
            public String getOrderId() {
                return null;
            }

            @Override
            public String getDriverId() {
                return null;
            }

            @Override
            public String getCityId() {
                return null;
            }

            @Override
            public String getLat() {
                return null;
            }

            @Override
            public String getLng() {
                return null;
            }

            @Override
            public String getPhone() {
                return null;
            }

            @Override
            public String getBizType() {
                return "6";
            }

            @Override
            public String getToken() {
                return null;
            }

            @Override
            public String getUserId() {
                return null;
            }

            @Override
            public String getOrderStatus() {
                return null;
            }

            @Override
            public String getCarLevel() {
                return null;
            }

            @Override
            public String getProductId() {
                return null;
            }

            @Override
            public String getAddress() {
                return null;
            }
        };
        ReportEntry entry = new ReportEntry(activity, fixInfo, fixPtr);

        // A PoiInfo is always passed to report, even when poi is null, so the extra fields can
        // still be set and the report is still sent.
        ReportEntry.PoiInfo fixInfo1 = new ReportEntry.PoiInfo();
        if (poi != null) {
            fixInfo1 = new ReportEntry.PoiInfo();
            fixInfo1.poiId = poi.poi_id;
            fixInfo1.address = poi.address;
            fixInfo1.displayName = poi.displayname;
            // Builds the map coordinate with latitude first, then longitude, from the POI's own
            // fields.
            fixInfo1.latLng = new LatLng(poi.lat, poi.lng);
        }
        // Reads the keys location_type, entrance_type and userid. A missing key leaves that field
        // null.
        if (extra != null) {
            fixInfo1.locationType = extra.get("location_type");
            fixInfo1.entranceType = extra.get("entrance_type");
            fixInfo1.userId = extra.get("userid");
        }

        entry.report(detailPageType, fixInfo1);
    }
}
