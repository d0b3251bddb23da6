package com.didi.security.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Receives connectivity broadcasts and passes the current connected state on.
 */
public abstract class TokenConnectionChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        onConnectionChanged(TokenStatUtils.isNetworkConnected(context));
    }

    public abstract void onConnectionChanged(boolean isConnected);
}
