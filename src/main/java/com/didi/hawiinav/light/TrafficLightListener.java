/*
 * Callback contract for traffic light signals, plus reset and an enabled query.
 */
package com.didi.hawiinav.light;

import com.didi.hawiinav.light.signal.SignalData;

public interface TrafficLightListener {
    public void reset();
    /**
     * 引导信号触发
     */
    public void onSignal(int type, SignalData signal);

    public boolean isEnabled();
}
