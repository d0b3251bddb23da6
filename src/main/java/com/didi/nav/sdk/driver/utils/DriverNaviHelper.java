package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.driver.hundredtwentytwoeqfixn.ChunkProvider;
import com.didi.nav.sdk.driver.hundredtwentytwoeqfixn.DataChunk;
import com.didi.nav.sdk.driver.hundredtwentytwoeqfixn.UploadEngine;
import com.didi.nav.sdk.driver.hundredtwentytwoeqfixn.UploadRequest;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.map.maprouter.sdk.base.RouteWaypoint;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import navcontrol.NaviController;

/**
 * One driver navigation's drive: its order, scene, start time and end points, the road state the
 * engine reports (slope, tunnel, traffic style), and the fixes it hands to the navigation engine;
 * once its upload starts, each fix also goes to the upload engine as one chunk.
 */
public final class DriverNaviHelper implements ChunkProvider {

    public final String orderId;
    public final int scene;
    public final long startTime;
    public final RouteWaypoint start;
    public final RouteWaypoint end;
    public int trafficState;
    public int slopeStatus;
    public int tunnelFlag;
    private boolean released;
    public UploadEngine uploadEngine;
    private final Queue<byte[]> pending = new ConcurrentLinkedQueue<>();
    private int chunkIndex;

    private DriverNaviHelper(String orderId, int scene, long startTime, RouteWaypoint start, RouteWaypoint end) {
        this.orderId = orderId;
        this.scene = scene;
        this.startTime = startTime;
        this.start = start;
        this.end = end;
    }

    public static DriverNaviHelper create(Context context, String orderId, int scene, long startTime,
                                          RouteWaypoint start, RouteWaypoint end) {
        return new DriverNaviHelper(orderId, scene, startTime, start, end);
    }

    /** Hands the fix to the navigation engine, which matches it to the route. */
    public void updateLocation(DIDILocation location) {
        if (released || location == null) {
            return;
        }
        NaviController.getInstance().onLocationChanged(
                new LatLng(location.getLatitude(), location.getLongitude()), location.getSpeed());
        if (uploadEngine != null) {
            UploadRequest request = new UploadRequest.Builder().chunkIndex(chunkIndex++).timestamp(location.getTime())
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).speed(location.getSpeed())
                    .heading(location.getBearing()).accuracy(location.getAccuracy()).build();
            pending.add(new Gson().toJson(request).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Sends this drive's fixes through the engine until release. */
    public void startUpload(UploadEngine engine) {
        uploadEngine = engine;
        engine.setChunkProvider(this);
        engine.start();
    }

    @Override
    public void accept(DataChunk chunk) {
        chunk.data = pending.poll();
        chunk.length = chunk.data.length;
    }

    @Override
    public boolean hasNext() {
        return !pending.isEmpty();
    }

    public void setTrafficState(int state) {
        trafficState = state;
    }

    public void setSlopeStatus(int status) {
        slopeStatus = status;
    }

    public void setTunnelFlag(int flag) {
        tunnelFlag = flag;
    }

    public void release() {
        released = true;
        if (uploadEngine != null) {
            uploadEngine.stop();
        }
    }
}
