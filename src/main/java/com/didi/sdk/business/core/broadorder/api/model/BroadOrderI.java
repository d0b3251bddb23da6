/*
 * Declares a read-only view of a broad order that callers query for its identity, route points,
 * type, status, countdown and passenger details; it keeps no per-order state of its own.
 */
package com.didi.sdk.business.core.broadorder.api.model;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.MapServiceProvider;

import java.util.List;

public interface BroadOrderI {

    /**
     * Interface fields are implicitly public, static and final, so this is one shared constant,
     * not per-order state.
     */
    int defaultCode = 2;

    boolean isAssigned();
    boolean isAutoGrab();
    boolean isOrderValid();
    String getOrderNumber();
    List<MapServiceProvider.Poi> getPoiList();
    String getBroadOrderParam();
    @NonNull
    MapServiceProvider.Poi getStartPoi();

    @NonNull
    MapServiceProvider.Poi getEndPoi();

    int getOrderType();
    boolean isRobOrder();
    int getCategory();
    int getPassengerCount();
    String getOrderId();
    boolean isPriorityOrder();
    int getStatus();
    boolean isTimeout();
    String getPassengerPhone();

    int getCountdownSeconds();
    boolean isRealtime();
    boolean isCarpool();

    boolean isSelected();

    /** The push token the order came with (tracked with a filtered order). */
    String getOrderSource();

    String getPushToken();

    int getHistoryNum();

    boolean isForcePlay();

    boolean isSerialOrder();
}
