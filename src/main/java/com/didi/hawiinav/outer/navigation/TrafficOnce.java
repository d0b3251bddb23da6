/*
 * Fetches traffic for the provider's routes through one background request per call. request and
 * startTrafficDataTask cancel any running task and any pending fetch, store the redraw flag in
 * needRedraw, then post trafficFetcher to the inherited handler. trafficFetcher builds the route
 * id string and, unless it is empty or "0", starts a TrafficDataTask on AsyncTask's serial
 * executor. The task calls trafficRequester.requestTraffic off the main thread and, when it
 * finishes, passes the result or null to the owner's trafficCallback.
 */
package com.didi.hawiinav.outer.navigation;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.task.MapTask;
import com.didi.navi.outer.json.TrafficData;

import navcore.RouteDataProvider;
import trafficmodel.RouteTraffic;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TrafficOnce extends com.didi.hawiinav.outer.navigation.BaseTrafficRequest {

    private static void logTraffic(String msg) {
        HWLog.log("GetTraffic", "TrafficOnce-" + msg);
    }

    public TrafficDataTask currentTask = null;
    public TrafficOnce(RouteDataProvider dataSource, com.didi.hawiinav.outer.navigation.TrafficController.Requester requester){
        this.dataProvider = dataSource;
        this.trafficRequester = requester;
        // Set to 60 * 1000; no method of this class reads it.
        requestInterval = 60 * 1000;
    }

    @Override
    public void request(boolean redraw, boolean increaseRate, long delay, long rateInterval) {
        startTrafficDataTask(redraw);
    }

    @Override
    public void cancelRequest() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        // Also drops a fetch that was posted but has not run yet, so only the latest request goes
        // ahead.
        handler.removeCallbacks(trafficFetcher);
    }

    @Override
    public void startTrafficDataTask(boolean redraw) {
        logTraffic("startTrafficDataTask:" + redraw + " " + extraRequest);
        cancelRequest();
        needRedraw = redraw;
        handler.post(trafficFetcher);
    }

    public final Runnable trafficFetcher = new Runnable() {
        @Override
        public void run() {
            // Only one task is kept in currentTask; an earlier one is cancelled before a new one
            // replaces it.
            if (currentTask != null) {
                currentTask.cancel(true);
            }

            String ids = String.valueOf(dataProvider.getRouteIds());
            // An empty id string or "0" is skipped, so no task starts and no callback fires.
            if (!TextUtils.isEmpty(ids) && !ids.equals("0")) {
                currentTask = new TrafficDataTask(ids, TrafficOnce.this, dataProvider.getTrafficMap(),
                        dataProvider.isForceRefresh(), extraRequest);
                currentTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    };

    /**
     * Runs one traffic request in the background and reports back to its owner, which it holds
     * weakly so a pending task does not keep the owner reachable.
     */
    public static class TrafficDataTask extends MapTask<Void, Integer, TrafficData> {

        public String routeIds = "";
        public WeakReference<TrafficOnce> ownerRef;
        public HashMap<Long, RouteTraffic> trafficMap;
        public boolean forceRefresh;
        public boolean extra;

        public TrafficDataTask(String routeIds, TrafficOnce owner, HashMap<Long, RouteTraffic> trafficMap,
                        boolean redraw, boolean extra) {
            this.ownerRef = new WeakReference<>(owner);
            this.routeIds = routeIds;
            this.trafficMap = trafficMap;
            this.forceRefresh = redraw;
            this.extra = extra;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public TrafficData doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            if (routeIds == null || routeIds.equals("0")) {
                return null;
            }
            TrafficOnce owner = ownerRef.get();
            if (owner == null) {
                return null;
            }

            // needRedraw is read from the owner when the task runs, not when it is created, so a
            // later startTrafficDataTask can change it.
            return owner.trafficRequester.requestTraffic(TrafficFrom.TRAFFIC_FROM_ONCE, routeIds,
                    owner.needRedraw, trafficMap, forceRefresh, extra);
        }

        @Override
        public void onPostExecute(TrafficData data) {
            super.onPostExecute(data);

            com.didi.hawiinav.outer.navigation.BaseTrafficRequest owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            // With no callback set, the result is dropped.
            if (owner.trafficCallback == null) {
                return;
            }

            // A cancelled task or null data is reported to the callback as null.
            if (isCancelled() || data == null) {
                owner.trafficCallback.onTrafficData(null);
                return;
            }

            if (routeIds != null) {
                logTraffic("onPostData:" + routeIds);
                owner.trafficCallback.onTrafficData(data);
            }
        }
    }

    public enum TrafficSource {
        TrafficSource_NONE,
        TrafficSource_Switch_Route,
        TrafficSource_Select_Route,
        TrafficSource_2DFULLBROWSER,
    }
}
