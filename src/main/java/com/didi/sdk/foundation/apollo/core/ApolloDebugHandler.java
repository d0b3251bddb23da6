package com.didi.sdk.foundation.apollo.core;

import com.didi.sdk.business.api.Logger2;
import com.didichuxing.apollo.sdk.debug.DebugHandler;

/** Writes the Apollo SDK's debug lines to the app's log (debug builds only). */
public class ApolloDebugHandler implements DebugHandler {

    private static final String TAG = "Apollo";

    @Override
    public void onDebug(String message) {
        Logger2.getInstance().d(TAG, message);
    }
}
