package com.didi.sdk.business.api;

import android.text.TextUtils;
import android.view.MotionEvent;

/**
 * The security report of the order pages, on the {@link ReportApi} registered in the ServiceHub
 * (see {@link SecurityHelper}): touches go to its listener, the order they were for is reported
 * as a grab.
 */
public class SecurityReportService implements SecurityReportServiceProvider {

    private static final SecurityReportService INSTANCE = new SecurityReportService();

    private final TouchReporter touchReporter = new TouchReporter() {
        @Override
        public void reportTouchEvent(MotionEvent event) {
            ReportApi api = SecurityHelper.getInstance().getReportApi();
            if (api != null && api.getListener() != null && event != null) {
                api.getListener().sendTouchEvent(event);
            }
        }

        @Override
        public void reportOrderId(String oid) {
            ReportApi api = SecurityHelper.getInstance().getReportApi();
            if (api != null && !TextUtils.isEmpty(oid)) {
                api.reportGrabOrder(oid);
            }
        }

        @Override
        public void reset() {
            ReportApi api = SecurityHelper.getInstance().getReportApi();
            if (api != null && api.getListener() != null) {
                api.getListener().flush();
            }
        }
    };

    public static SecurityReportService getInstance() {
        return INSTANCE;
    }

    @Override
    public TouchReporter getTouchReporter() {
        return touchReporter;
    }
}
