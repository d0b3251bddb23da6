package com.didi.sdk.business.api;

import android.view.MotionEvent;

/** The security report as the order pages use it. */
public interface SecurityReportServiceProvider {

    /** Reports the touches on a grab button and the order they were for. */
    interface TouchReporter {
        void reportTouchEvent(MotionEvent event);

        void reportOrderId(String oid);

        void reset();
    }

    TouchReporter getTouchReporter();
}
