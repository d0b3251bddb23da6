package com.didi.hawiinav.outer.navigation;

import android.os.Handler;
import android.os.Looper;

import com.didi.navi.outer.json.TrafficData;

import navcore.RouteDataProvider;

/**
 * A way of fetching the traffic of the navigation's routes: the routes come from the data
 * provider, the fetch goes through the requester and the answer goes to the callback on the main
 * thread.
 */
public abstract class BaseTrafficRequest {

    /** Told of each traffic answer; null when the fetch was cancelled or gave nothing. */
    public interface TrafficCallback {
        void onTrafficData(TrafficData data);
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public RouteDataProvider dataProvider;
    public TrafficController.Requester trafficRequester;
    public TrafficCallback trafficCallback;
    /** Milliseconds between two fetches. */
    public long requestInterval;
    public boolean needRedraw;
    public boolean extraRequest;

    public void setTrafficCallback(TrafficCallback callback) {
        this.trafficCallback = callback;
    }

    public void setExtraRequest(boolean extraRequest) {
        this.extraRequest = extraRequest;
    }

    public abstract void request(boolean redraw, boolean increaseRate, long delay, long rateInterval);

    public abstract void cancelRequest();

    public abstract void startTrafficDataTask(boolean redraw);
}
