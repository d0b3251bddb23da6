/*
 * Turns a raw online-status response into a success flag and hands it to an optional wrapped
 * listener. CarStatusManager calls dispatchStartOff or dispatchEndOff on each registered adapter.
 * A null response or a non-zero errno is reported as failure.
 */
package com.didi.sdk.business.core.carstatus;

import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;

class CarStatusAdapter implements CarStatusManager.ICarStatusListener {

    public final CarStatusManager.ICarStatusListener delegate;

    /**
     * With no delegate, every dispatch is dropped silently.
     */
    public CarStatusAdapter() {
        this(null);
    }

    public CarStatusAdapter(CarStatusManager.ICarStatusListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Success needs both a non-null response and errno 0, so the notify calls that pass null
     * always reach listeners as failures.
     */
    public void dispatchStartOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusReponse) {
        final boolean result = setOnlineStatusReponse != null && setOnlineStatusReponse.errno == 0;
        onStartOffResult(result, setOnlineStatusReponse);
    }

    public void dispatchEndOff(OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusReponse) {
        final boolean result = setOnlineStatusReponse != null && setOnlineStatusReponse.errno == 0;
        onEndOffResult(result, setOnlineStatusReponse);
    }

    @Override
    public final void onStartOffResult(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse setOnlineStatusReponse) {
        if (delegate != null) {
            delegate.onStartOffResult(success, setOnlineStatusReponse);
        }
    }

    @Override
    public final void onEndOffResult(boolean success, OnlineStateBusinessServiceProvider.SetOnlineStatusResponse onlineStatusReponse) {
        if (delegate != null) {
            delegate.onEndOffResult(success, onlineStatusReponse);
        }
    }
}
