// Stand-in for UnionPay's payment control (com.unionpay.UPPayAssistEx): not on Maven Central; the payment channel is not rebuilt.
package com.unionpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the UnionPay app for a trade number the way the control does: without the app installed it
 * answers {@link #PLUGIN_NOT_FOUND}; with it, the app's launch intent is started with the trade number
 * and the result comes back from the app (nothing here pays). The trade numbers received are kept.
 */
public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    public static final String UNIONPAY_PACKAGE = "com.unionpay";

    private static final List<String> TRADES = new ArrayList<>();

    public static synchronized int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        TRADES.add(tn);
        if (context == null) {
            return PLUGIN_NOT_FOUND;
        }
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(UNIONPAY_PACKAGE);
        if (launch == null) {
            return PLUGIN_NOT_FOUND;
        }
        launch.putExtra("tn", tn);
        launch.putExtra("mode", mode);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
        return PLUGIN_VALID;
    }

    /** Trade numbers handed to {@link #startPay}, oldest first. */
    public static synchronized List<String> trades() {
        return new ArrayList<>(TRADES);
    }
}
