/*
 * Turns one registration with the manager into a single result shared by many callers. The
 * internal listener is what gets registered, using the manager's default option set to high
 * frequency and once mode; callers are only added to a set. The first location or error goes to
 * each caller, then release empties the set, clears the requester and unregisters the internal
 * listener.
 */
package com.didichuxing.bigdata.dp.locsdk;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * 数据分发器
 * 内部维护一个监听器，在获得一次定位结果或错误后，分发给已加入的业务监听器，随后清空并注销自身
 */
public class OnceListenerManager {

    /**
     * 内部用于接收定位结果的监听器
     */
    public final DIDILocationListener onceListener;

    /**
     * 业务监听
     */
    public final HashSet<DIDILocationListener> listeners;

    /**
     * 定位更新参数
     */
    public final DIDILocationUpdateOption updateOption;

    /**
     * Weak so this object does not keep the manager alive; release skips unregistering once the
     * manager has been collected.
     */
    public WeakReference<IDIDILocationManager> managerRef;

    public OnceListenerManager(@NonNull IDIDILocationManager clzMgr) {
        managerRef = new WeakReference<>(clzMgr);
        listeners = new HashSet<>();
        onceListener = new DIDILocationListener() {
            @Override
            public void onLocationChanged(DIDILocation locationRsp) {
                // Dispatch must come before release, because release clears the set that the
                // dispatch iterates.
                dispatchLocation(locationRsp);
                release();
            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {
                dispatchError(i, errInfo);
                release();
            }
        };

        updateOption = clzMgr.getDefaultLocationUpdateOption();
        updateOption.setInterval(DIDILocationUpdateOption.IntervalMode.HIGH_FREQUENCY);
        updateOption.setOnceMode(true);
    }


    public DIDILocationUpdateOption getUpdateOption() {
        return updateOption;
    }

    public String getUpdateOptionName() {
        return updateOption.getRequester();
    }

    public void setUpdateOptionName(String strategyRequester) {
        updateOption.setRequester(strategyRequester);
    }

    public boolean hasListener(DIDILocationListener listener) {
        // True only for the internal listener while at least one caller is still waiting; a
        // caller's own listener gives false even after it was added.
        return listener == onceListener && listeners.size() > 0;
    }

    public void dispatchLocation(DIDILocation locationRsp) {
        if (listeners != null) {
            for (DIDILocationListener l : listeners) {
                l.onLocationChanged(locationRsp);
            }
        }
    }

    public boolean isEmpty() {
        return listeners.size() == 0;
    }

    public void addListener(DIDILocationListener listener) {
        // A HashSet, so adding the same listener twice still delivers each result to it only once.
        this.listeners.add(listener);
    }


    public DIDILocationListener getOnceListener() {
        return onceListener;
    }

    public void release() {
        listeners.clear();

        // After this, getUpdateOptionName returns null until a requester is set again.
        updateOption.setRequester(null);
        IDIDILocationManager clz = managerRef.get();
        if (clz != null) {
            clz.removeLocationUpdates(onceListener);
        }
    }

    public void dispatchError(int code, ErrInfo info) {
        if (listeners != null) {
            for (DIDILocationListener l : listeners) {
                l.onLocationError(code, info);
            }
        }
    }
}
