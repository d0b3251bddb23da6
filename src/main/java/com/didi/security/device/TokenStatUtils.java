/*
 * Tracks network connectivity for callers. register installs one process-wide receiver for
 * connectivity broadcasts and forwards only the connected case to a ConnectionListener, unregister
 * removes it, and isNetworkConnected polls the current state. The receiver lives in a static
 * field, so only one registration is active at a time, and later register calls are ignored until
 * unregister clears the field. Errors thrown while registering or unregistering are caught and not
 * passed on.
 */
package com.didi.security.device;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.peltelin.driver.util.SystemServiceUtils;

public class TokenStatUtils {
    /**
     * Set by register and cleared by unregister; while it is non-null, register returns without
     * doing anything.
     */
    public static TokenConnectionChangeReceiver connectionReceiver;

    public static void register(Context context, final ConnectionListener listener) {
        if (context == null) {
            return;
        }
        try {
            // A second listener is dropped here rather than replacing the first.
            if (connectionReceiver != null) {
                return;
            }
            IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            connectionReceiver = new TokenConnectionChangeReceiver() {
                @Override
                public void onConnectionChanged(boolean isConnected) {
                    // Loss of connectivity is not reported; the listener only hears that a network
                    // became available.
                    if (isConnected) {
                        listener.onNetworkAvailable();
                    }
                }
            };
            context.registerReceiver(connectionReceiver, mFilter);
        } catch (Throwable e) {
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            // Returns true whenever the state can't be checked (no context or no
            // ConnectivityManager), so callers treat unknown as connected.
            return true;
        }
        ConnectivityManager manger = (ConnectivityManager) SystemServiceUtils.getSystemService(context, Context.CONNECTIVITY_SERVICE);
        if (manger == null) {
            return true;
        }
        // Returns true if any network reports CONNECTED, and false for a null or empty list.
        NetworkInfo[] networkInfoList = manger.getAllNetworkInfo();
        if (networkInfoList != null) {
            for (NetworkInfo networkInfo : networkInfoList) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void unregister(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Clearing the field afterwards lets register install a fresh receiver. If
            // unregisterReceiver throws, the field keeps its value.
            if (connectionReceiver != null) {
                context.unregisterReceiver(connectionReceiver);
                connectionReceiver = null;
            }
        } catch (Throwable e) {
            new StringBuilder().append("unregisterReceiver error  ").append(e);
        }
    }

    public interface ConnectionListener {
        void onNetworkAvailable();
    }
}
