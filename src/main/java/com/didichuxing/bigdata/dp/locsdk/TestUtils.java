/*
 * Lets a debug broadcast crash a chosen worker thread. openDebug registers a receiver for
 * "action_debug_locsdk" that reads the int extra "type". dispatchByType then posts a Runnable that
 * throws to one of four ThreadDispatcher dispatchers. Messages get a "TestUtils " prefix and are
 * written to both Utils and LogHelper.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.didichuxing.bigdata.dp.locsdk.impl.v3.ThreadDispatcher;

public class TestUtils {
    public static void dispatch(int priority) {
        dispatchByType(priority);
    }

    public static void dispatchByType(int priority) {
        // Running this throws NullPointerException, because throw null has nothing to throw, on
        // whichever dispatcher thread executes it.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // deliberately crashes the selected thread for debugging
                throw null;
            }
        };

        // Types 1 to 4 select the primary to quaternary dispatcher. Any other value, including the
        // 0 used when the extra is missing, posts nothing.
        switch (priority) {
            default:
                break;
            case 1:
                ThreadDispatcher.getPrimaryDispatcher().post(r);
                break;
            case 2:
                ThreadDispatcher.getSecondaryDispatcher().post(r);
                break;
            case 3:
                ThreadDispatcher.getTertiaryDispatcher().post(r);
                break;
            case 4:
                ThreadDispatcher.getQuaternaryDispatcher().post(r);
                break;
        }
    }

    public static void log(String msg) {
        logMessage(msg);
    }

    public static void logMessage(String msg) {
        msg = "TestUtils " + msg;
        Utils.logToLogger(msg);
        LogHelper.log(msg);
    }

    public static void openDebug(Context context) {
        String msg = "openDebug, context:" + context;
        logMessage(msg);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_debug_locsdk");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("action_debug_locsdk".equals(intent.getAction())) {
                    int priority = intent.getIntExtra("type", 0);
                    log("onReceive action_debug_locsdk, type:" + priority);
                    dispatch(priority);
                }
            }
        };

        // From API 33 on, RECEIVER_NOT_EXPORTED keeps other apps from sending this action. Each
        // call registers a further receiver, so calling openDebug twice dispatches twice per
        // broadcast.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
    }
}
