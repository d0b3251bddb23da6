package com.didi.unifylogin.base.log;

import android.util.Log;

import com.didi.unifylogin.base.api.BaseListenerContainer;

/**
 * Writes the login SDK's log lines to the host's LogListener, or to logcat when none is set.
 */
public class TraceLogBiz {
    private static final String TAG = "OneLogin";
    private static final TraceLogBiz INSTANCE = new TraceLogBiz();

    private TraceLogBiz() {
    }

    public static TraceLogBiz getInstance() {
        return INSTANCE;
    }

    public void info(String msg) {
        LogListener listener = BaseListenerContainer.getLogListener();
        if (listener != null) {
            listener.log(msg);
        } else {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
