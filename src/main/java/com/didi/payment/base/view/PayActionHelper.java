package com.didi.payment.base.view;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Asks the host app to act for a pay page (e.g. "doLogin"): a local broadcast of {@link #ACTION}
 * with the action name in {@link #EXTRA_ACTION}.
 */
public final class PayActionHelper {

    public static final String ACTION = "com.didi.payment.base.PAY_ACTION";
    public static final String EXTRA_ACTION = "action";

    private PayActionHelper() {
    }

    public static void sendAction(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_ACTION, action);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }
}
