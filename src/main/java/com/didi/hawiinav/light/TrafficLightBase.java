/*
 * Base for traffic light components that forwards signals to one optional listener. A state of 1
 * or 2 counts as running, and notifications are dropped when no listener is set.
 */
package com.didi.hawiinav.light;

import com.didi.hawiinav.light.signal.SignalData;

abstract class TrafficLightBase {

    private TrafficLightListener listener = null;
    protected int state = 0;

    /**
     * 注册事件监听器
     * @param listener 待注册的监听器
     */
    public void setListener(TrafficLightListener listener) {
        this.listener = listener;
    }

    protected final boolean isRunning() {
        return 1 == state || 2 == state;
    }

    /**
     * 通知监听器
     */
    protected void notifyListener(int type, SignalData signal) {
        if (null == listener) {
            return;
        }
        listener.onSignal(type, signal);
    }

}
