/*
 * Holds a registered location listener together with its update options, the last location it
 * received and an update time. Two wrappers are equal when they hold equal listeners with the same
 * request priority. hashCode uses only the listener, which keeps equal wrappers in the same hash
 * bucket while letting the same listener at different priorities exist as distinct entries.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

/**
 * 监听器信息包装类
 */
class LocationListenerWrapper {
    public DIDILocationListener listener;
    public DIDILocationUpdateOption option;
    public DIDILocation lastLocation;
    public long updateTime;

    public LocationListenerWrapper(DIDILocationListener listener, DIDILocationUpdateOption option) {
        this.listener = listener;
        this.option = option;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof LocationListenerWrapper)) return false;

        LocationListenerWrapper wrapper = (LocationListenerWrapper) o;
        // Compares the listener first. A different listener makes the wrappers unequal whatever
        // the options are.
        if (!listener.equals(wrapper.getListener())) return false;

        // 同一监听器仅在请求优先级相同时视为相等
        if (option.getRequestOption().getPriority() != wrapper.getOption().getRequestOption().getPriority()) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashing only the listener is consistent with equals, because equal wrappers always share
        // an equal listener. The priority affects equality but not the hash.
        return listener.hashCode();
    }

    public DIDILocationListener getListener() {
        return listener;
    }

    public void setListener(DIDILocationListener listener) {
        this.listener = listener;
    }

    public DIDILocationUpdateOption getOption() {
        return option;
    }

    public void setOption(DIDILocationUpdateOption option) {
        this.option = option;
    }

    public DIDILocation getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(DIDILocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
