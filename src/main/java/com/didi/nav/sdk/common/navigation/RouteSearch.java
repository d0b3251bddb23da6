package com.didi.nav.sdk.common.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.net.NetUtil;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavRoute;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plans a driver route from a start to an end through the given stops on the route service and
 * hands the routes back on the main thread.
 */
public class RouteSearch {

    public static final String ROUTE_URL = "https://api.saas.example/navi/v1/driver/route";

    /** Told when a search starts and how it ended, on the main thread. */
    public interface SearchCallback {
        void onSearchStart();

        void onSearchSuccess(List<NavRoute> routes);

        void onSearchFail(int errorCode, String message);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nav-route-search");
        t.setDaemon(true);
        return t;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String orderId;

    public RouteSearch(String orderId) {
        this.orderId = orderId;
    }

    public void requestRoute(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RoutePoint> wayPoints,
                             SearchCallback cb) {
        if (from == null || from.point == null || to == null || to.point == null) {
            post(() -> { if (cb != null) cb.onSearchFail(-1, "no start or end"); });
            return;
        }
        if (cb != null) {
            cb.onSearchStart();
        }
        final byte[] body;
        try {
            body = buildRequest(from, to, wayPoints).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            if (cb != null) cb.onSearchFail(-1, e.getMessage());
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                NetUtil.NetResponse response = NetUtil.doPost(ROUTE_URL, body);
                if (response == null || response.code != 200) {
                    int code = response == null ? -1 : response.code;
                    post(() -> { if (cb != null) cb.onSearchFail(code, "http " + code); });
                    return;
                }
                JSONObject json = new JSONObject(new String(response.bytResponse, StandardCharsets.UTF_8));
                int errno = json.optInt("errno", 0);
                if (errno != 0) {
                    String msg = json.optString("errmsg");
                    post(() -> { if (cb != null) cb.onSearchFail(errno, msg); });
                    return;
                }
                List<NavRoute> routes = parseRoutes(json.optJSONArray("routes"));
                if (routes.isEmpty()) {
                    post(() -> { if (cb != null) cb.onSearchFail(-2, "no route"); });
                } else {
                    post(() -> { if (cb != null) cb.onSearchSuccess(routes); });
                }
            } catch (Exception e) {
                post(() -> { if (cb != null) cb.onSearchFail(-1, String.valueOf(e.getMessage())); });
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    private JSONObject buildRequest(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.RoutePoint> wayPoints)
            throws Exception {
        JSONObject json = new JSONObject();
        json.put("orderId", orderId == null ? "" : orderId);
        json.put("start", poi(from));
        json.put("end", poi(to));
        JSONArray ways = new JSONArray();
        if (wayPoints != null) {
            for (DriverRouteParamReq.RoutePoint point : wayPoints) {
                if (point == null || point.point == null) {
                    continue;
                }
                JSONObject way = point(point.point);
                way.put("orderId", point.orderId == null ? "" : point.orderId);
                ways.put(way);
            }
        }
        json.put("wayPoints", ways);
        return json;
    }

    private static JSONObject poi(NaviPoi poi) throws Exception {
        JSONObject json = point(poi.point);
        json.put("name", poi.name == null ? "" : poi.name);
        json.put("uid", poi.uid == null ? "" : poi.uid);
        return json;
    }

    private static JSONObject point(LatLng latLng) throws Exception {
        JSONObject json = new JSONObject();
        json.put("lat", latLng.latitude);
        json.put("lng", latLng.longitude);
        return json;
    }

    private static List<NavRoute> parseRoutes(JSONArray array) {
        List<NavRoute> routes = new ArrayList<>();
        if (array == null) {
            return routes;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            NavRoute route = new NavRoute();
            route.routeId = item.optString("routeId");
            route.distance = item.optInt("distance");
            route.time = item.optInt("eta");
            JSONArray points = item.optJSONArray("points");
            if (points != null) {
                for (int j = 0; j < points.length(); j++) {
                    JSONObject p = points.optJSONObject(j);
                    if (p != null) {
                        route.points.add(new LatLng(p.optDouble("lat"), p.optDouble("lng")));
                    }
                }
            }
            routes.add(route);
        }
        return routes;
    }
}
