package com.didi.sdk.keyreport;

import android.content.Context;
import android.util.Log;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.keyreport.reportparameter.input.FixInfo;
import com.didi.sdk.keyreport.reportparameter.input.ReportInfo;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Path;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the key report: sends one report (the fixed facts, the order facts and the reported
 * place) to the report server. Only the page types its callers name are here; the report page
 * itself is not in the tree.
 */
public class ReportEntry {

    private static final String TAG = "ReportEntry";
    /** The key report's POI server (the host its event vote service uses). */
    private static final String REPORT_HOST = "https://map-poi.example";

    /** Which report page to open. */
    public enum DetailPageType {
        /** Report a place the map does not know yet. */
        TYPE_ADD_NEW,
        /** Report a place the map shows wrongly. */
        TYPE_POI_ERROR
    }

    /** The place a report is about; every field may be null. */
    public static class PoiInfo {
        public String poiId;
        public String address;
        public String displayName;
        public LatLng latLng;
        public String locationType;
        public String entranceType;
        public String userId;
    }

    interface ReportService extends RpcService {
        @Post
        @Path("/poi/report")
        void report(@BodyParameter("") HashMap<String, Object> params, RpcService.Callback<Object> callback);
    }

    private final Context context;
    private final FixInfo fixInfo;
    private final ReportInfo reportInfo;
    private final report.ReportParams reportParams;

    public ReportEntry(Context context, FixInfo fixInfo, ReportInfo reportInfo) {
        this.context = context;
        this.fixInfo = fixInfo;
        this.reportInfo = reportInfo;
        this.reportParams = null;
    }

    /** A one-key report of the navigation SDK: the fixed facts and the report's own facts. */
    public ReportEntry(Context context, FixInfo fixInfo, report.ReportParams reportParams) {
        this.context = context;
        this.fixInfo = fixInfo;
        this.reportInfo = null;
        this.reportParams = reportParams;
    }

    /** Sends the one-key report with its facts. */
    public void start() {
        HashMap<String, Object> params = new HashMap<>();
        if (reportParams != null) {
            putIfSet(params, "travel_id", reportParams.getTravelID());
            putIfSet(params, "biz_id", reportParams.getBizId());
            putIfSet(params, "sub_type", reportParams.getSubType());
            putIfSet(params, "order_city_id", reportParams.getCityId());
            putIfSet(params, "order_lng", reportParams.getLongitude());
            putIfSet(params, "order_lat", reportParams.getLatitude());
            putIfSet(params, "direction", reportParams.getDirection());
            putIfSet(params, "order_id", reportParams.getOrderID());
            putIfSet(params, "order_status", reportParams.getOrderStatus());
            putIfSet(params, "order_type", reportParams.getOrderType());
            putIfSet(params, "route_id", reportParams.getRouteID());
            putIfSet(params, "report_source", reportParams.getReportSource());
            putIfSet(params, "remark", reportParams.getRemark());
        }
        // The fixed facts (order, route, driver) win over the report's empty ones.
        if (fixInfo != null) {
            params.putAll(fixInfo.toParams());
        }
        send(params, "one key report");
    }

    /** Sends the report of the given page type about the given place. */
    public void report(DetailPageType type, PoiInfo poi) {
        HashMap<String, Object> params = new HashMap<>();
        if (fixInfo != null) {
            params.putAll(fixInfo.toParams());
        }
        if (reportInfo != null) {
            putIfSet(params, "order_id", reportInfo.getOrderId());
            putIfSet(params, "driver_id", reportInfo.getDriverId());
            putIfSet(params, "order_city_id", reportInfo.getCityId());
            putIfSet(params, "order_lat", reportInfo.getLat());
            putIfSet(params, "order_lng", reportInfo.getLng());
            putIfSet(params, "order_phone", reportInfo.getPhone());
            putIfSet(params, "biz_type", reportInfo.getBizType());
            putIfSet(params, "order_token", reportInfo.getToken());
            putIfSet(params, "user_id", reportInfo.getUserId());
            putIfSet(params, "order_status", reportInfo.getOrderStatus());
            putIfSet(params, "car_level", reportInfo.getCarLevel());
            putIfSet(params, "order_product_id", reportInfo.getProductId());
            putIfSet(params, "order_address", reportInfo.getAddress());
        }
        params.put("page_type", type == null ? "" : type.name());
        if (poi != null) {
            putIfSet(params, "poi_id", poi.poiId);
            putIfSet(params, "poi_address", poi.address);
            putIfSet(params, "poi_displayname", poi.displayName);
            if (poi.latLng != null) {
                params.put("poi_lat", String.valueOf(poi.latLng.latitude));
                params.put("poi_lng", String.valueOf(poi.latLng.longitude));
            }
            putIfSet(params, "location_type", poi.locationType);
            putIfSet(params, "entrance_type", poi.entranceType);
            putIfSet(params, "userid", poi.userId);
        }
        send(params, type);
    }

    private void send(HashMap<String, Object> params, Object type) {
        NetworkParameter.createEventVoteApi(context, ReportService.class, REPORT_HOST)
                .report(params, new RpcService.Callback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        Log.i(TAG, "report sent: " + type);
                    }

                    @Override
                    public void onFailure(IOException exception) {
                        Log.w(TAG, "report failed: " + type, exception);
                    }
                });
    }

    private static void putIfSet(Map<String, Object> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
