/*
 * Collects stateless helpers for POI selection: matching POIs by coordinates and display name,
 * converting locations, reading app and device state, and normalizing operation names that decide
 * whether an rgeo POI is updated. Matching is built in layers: the list searches reuse the
 * single-pair location check and add a name check where needed. Other helpers read shared
 * singletons for the current mode and drag count, and the log method prints only while the debug
 * flag is set.
 */
package com.didi.sdk.map.mappoiselect.hundredtwentytwoeshvovil;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.helper.MapHelper;
import com.didi.sdk.map.mappoiselect.PoiSelectConfig;
import com.didi.sdk.map.mappoiselect.model.MapLocation;
import com.didi.sdk.map.mappoiselect.recommend.entity.PoiItem;
import collection.CollectionUtils;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import bootstrap.Bootstrap;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiLog;
import com.sdk.poibase.model.RpcPoi;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoiUtils {

    /**
     * Gate for log; debug output is printed only while this is true.
     */
    private static boolean DEBUG;

    /**
     * Compares latitude and longitude as exact doubles and ignores names. Both POIs must carry
     * base_info once they are non-null. Two null POIs count as different.
     */
    public static boolean isSameLocation(RpcPoi inputPoi1, RpcPoi inputPoi2) {
        if(inputPoi1 == null || inputPoi2 == null) {
            return false;
        }

        // 判断经纬度
        if(inputPoi1.base_info.lat != inputPoi2.base_info.lat) {
            return false;
        }
        if(inputPoi1.base_info.lng != inputPoi2.base_info.lng) {
            return false;
        }

        return true;
    }

    /**
     * list包含指定的poi经纬度
     * @param poiList 候选poi
     * @param poi  指定poi
     */
    public static boolean containsSameLocation(List<RpcPoi> poiList, RpcPoi poi) {
        if(CollectionUtils.isEmpty(poiList) || poi == null) {
            return false;
        }

        // Linear scan that stops at the first entry with identical coordinates; a null entry makes
        // isSameLocation return false, so it is passed over.
        for(RpcPoi p : poiList) {
            if(isSameLocation(p, poi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * list包含指定的poi经纬度和文案 （都相同才行）
     * @param poiList 候选poi
     * @param poi  指定poi
     */

    public static boolean containsSamePoi(List<RpcPoi> poiList, RpcPoi poi) {
        if(CollectionUtils.isEmpty(poiList) || poi == null) {
            return false;
        }

        for(RpcPoi p : poiList) {
            // Needs both matching coordinates and an equal, non-empty display name, so a POI at
            // the same location with a different or empty name does not count.
            if(isSameLocation(p, poi) && isSameDisplayName(p, poi)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSameDisplayName(RpcPoi poi1, RpcPoi poi2) {
        if (poi1 == null || poi1.base_info == null || poi2 == null || poi2.base_info == null) {
            return false;
        }
        // Empty or null names never match, even when both are empty.
        if (!TextUtils.isEmpty(poi1.base_info.displayname) && !TextUtils.isEmpty(poi2.base_info.displayname)) {
            if (poi1.base_info.displayname.equals(poi2.base_info.displayname)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSamePoiItem(List<PoiItem> poiList, RpcPoi poi) {
        if(CollectionUtils.isEmpty(poiList) || poi == null) {
            return false;
        }

        for(PoiItem p : poiList) {
            // Null items are skipped, and the POI each item wraps goes through the same coordinate
            // check.
            if(p != null && isSameLocation(p.getPoi(), poi)) {
                return true;
            }
        }
        return false;
    }

    public static LatLng toLatLng(MapLocation location) {
        if (location == null) {
            return null;
        }
        // Carries altitude as well; a null location yields null, not a default point.
        return new LatLng(location.lat, location.lng, location.altitude);
    }

    public static String getAppType(Context context) {
        if (context == null) {
            return "";
        }
        // Product number comes from the process name: one process name gives 3, another gives 2,
        // and any other gives 1. A null context returns an empty string instead.
        String productNo = "1";
        String procName = Bootstrap.getProcessName(context.getApplicationContext());
        switch (procName) {
            case "com.didi.es.psngr":
                productNo = "3";
                break;
            case "com.sdu.didi.gsui":
                productNo = "2";
                break;
            default:
                break;
        }
        return productNo;
    }

    public static boolean isVisitorMode() {
        boolean isVisitor = false;
        String modeValue = MapHelper.getInstance().getCurrentMode();
        // Visitor mode holds when the map helper's current mode string equals the configured
        // visitor value.
        if (modeValue.equals(PoiSelectConfig.getInstance().getVisitorValue())) {
            isVisitor = true;
        }
        return isVisitor;
    }

    public static float getScreenDensity(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    /**
     * 获取地图拖拽次数相关的吸附距离接口
     */
    public static float getAdsorbRate() {
        // Passes the current drag count from the shared config into MapLevelConfig.getAdsorbRate.
        return MapLevelConfig.getAdsorbRate(PoiSelectConfig.getInstance().getDragTimes());
    }

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, "---tag2019---" + message);
        }
    }

    public static String getConnectedWifiInfo() {
        String wifiStr = "";
        // Only the first connected Wi-Fi entry is serialized; with none connected the result is an
        // empty string.
        for (LocDataDef.LocWifiInfo wifiModel: DIDILocBusinessHelper.getInstance().getWifiInfoList()) {
            if (wifiModel != null && wifiModel.connect) {
                wifiStr = toWifiJson(wifiModel);
                break;
            }
        }
        return wifiStr;
    }

    private static String toWifiJson(LocDataDef.LocWifiInfo bean) {
        JSONObject jo = new JSONObject();
        try {
            // The mac field is written under the bssid key; a JSONException keeps the fields
            // already put.
            jo.put("bssid", bean.mac);
            jo.put("ssid", bean.ssid);
            jo.put("level", bean.level);
            jo.put("time_diff", bean.time_diff);
        } catch (JSONException e) {
            // ignore
        }
        return jo.toString();
    }

    public static Bitmap captureView(View view) {
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        // Replaces the view's layout params with wrap_content and measures with UNSPECIFIED, so
        // the view takes its natural size even if it was never attached. The bitmap is returned
        // straight from the drawing cache.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static boolean hasCoarseLocationPermission(Context context) {
        // Checks only the coarse location permission, against the application context.
        if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 访客模式是否允许展示起点位置
     */
    public static boolean isAllowDisplayInVisitorMode(Context context, boolean isVisitorMode, boolean isHasAddDepartureMarker) {
        //访客模式下且尚未添加起点marker时允许展示
        PoiLogger.info("departure", "isAllowDisplayInVisitorMode isVisitMode = " + isVisitorMode
            + " ，isHasLocationPermission=" + hasCoarseLocationPermission(context) + "， isHasAddDepartureMarker= )" + isHasAddDepartureMarker);
        // The permission check above is only logged; the result depends just on visitor mode and
        // on no departure marker having been added yet.
        if (isVisitorMode) {
            if (isHasAddDepartureMarker) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public static String normalizeOperation(String op ,String opType) {
        String opNew = op;

        // Folds op types into three canonical ops, e.g. tab_to_firstpage becomes drag_map and
        // back_to_loc becomes follow_location; an op type outside these cases returns op
        // unchanged.
        switch (opType) {
            case "sug_poi":
            case "rec_poi":
                opNew = "rec_poi";
                break;
            case "drag_map":
            case "tab_to_firstpage":
            case "bubble_to_firstpage":
            case "change_city":
                opNew = "drag_map";
                break;
            case "follow_location":
            case "back_to_loc":
                opNew = "follow_location";
                break;
        }
        return opNew;
    }


    public static boolean shouldUpdateRgeoPoi(String op, RpcPoi oldPoi, RpcPoi currentFocusPoi) {
        PoiLog.log("departurestore", "updateRgeoPoi op:" + op);
        boolean ret = false;
        // The default op counts only when there is neither an old POI nor a focused POI; with
        // either present, default gives false. The other branch accepts only the listed ops, both
        // canonical and raw names, so rec_poi never triggers an update.
        if (oldPoi == null && currentFocusPoi == null && TextUtils.equals(op, "default")) {
            ret = true;
        } else {
            ret = TextUtils.equals(op, "follow_location") || TextUtils.equals(op, "back_to_loc") ||
                    TextUtils.equals(op, "drag_map") || TextUtils.equals(op, "change_city") ||
                    TextUtils.equals(op, "bubble_to_firstpage") || TextUtils.equals(op, "tab_to_firstpage");
        }
        return ret;
    }


}
