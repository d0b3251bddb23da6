/*
 * Routes end-off and start-off events to the single listener implementation found through
 * ServiceRegistry, built lazily in a holder class. If the lookup yields null, both events are
 * dropped without error.
 */
package com.didi.sdk.business.core.carstatus.api;

import android.os.Bundle;

public final class OnlineStateListenerService implements OnlineStateBusinessServiceProvider.OnlineStateListener {

    public final OnlineStateBusinessServiceProvider.OnlineStateListener delegate;

    public static final class Singleton {

        public static final OnlineStateListenerService instance = new OnlineStateListenerService();

        private Singleton() {}
    }

    public static final OnlineStateListenerService getInstance() {
        return Singleton.instance;
    }

    private OnlineStateListenerService() {
        // Looked up once per process, when the holder class first builds the instance.
        delegate = serviceloader.ServiceRegistry.load(OnlineStateBusinessServiceProvider.OnlineStateListener.class).get();
    }

    @Override
    public final void onEndOff(boolean fromUserAck, Bundle bundle) {
        if (delegate != null) {
            delegate.onEndOff(fromUserAck, bundle);
        }
    }

    @Override
    public final void onStartOff(boolean fromNet, Bundle bundle) {
        if (delegate != null) {
            delegate.onStartOff(fromNet, bundle);
        }
    }
}
