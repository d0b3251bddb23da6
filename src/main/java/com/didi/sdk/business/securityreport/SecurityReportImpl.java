/*
 * Exposes the security report helper through the ReportApi interface and names that interface in
 * @ServiceProvider. Each method delegates to the matching static helper method, and the listener
 * forwards flush, uid and touch calls.
 */
package com.didi.sdk.business.securityreport;

import android.view.MotionEvent;

import com.didi.sdk.business.api.ReportApi;
import com.didi.sdk.business.api.SecurityInitParams;
import com.didichuxing.foundation.service.annotation.ServiceProvider;

@ServiceProvider(api = ReportApi.class)
public class SecurityReportImpl implements ReportApi {

    /**
     * Created once per instance; getListener returns this same object every time.
     */
    private final Listener listener = new SecurityListener();

    @Override
    public void init(SecurityInitParams param) {
        // Takes the application and release flag from the params; a null param throws
        // NullPointerException here.
        SecurityReportHelper.init(param.getApplication(), param.isReleaseEnv());
    }

    @Override
    public void reportGrabOrderJoin(String type) {
        SecurityReportHelper.reportGrabOrderJoin(type);
    }

    @Override
    public void reportGrabOrder(String type) {
        SecurityReportHelper.reportGrabOrder(type);
    }

    @Override
    public void reportRefuseOrder(String type) {
        SecurityReportHelper.reportRefuseOrder(type);
    }

    @Override
    public void reportSpeedOrder(String type) {
        SecurityReportHelper.reportSpeedOrder(type);
    }

    @Override
    public void reportStartCharge(String type) {
        SecurityReportHelper.reportStartCharge(type);
    }

    @Override
    public void reportStopCharge(String type) {
        SecurityReportHelper.reportStopCharge(type);
    }

    @Override
    public String encodeData(String data) {
        return SecurityReportHelper.encodeData(data);
    }

    @Override
    public Listener getListener() {
        return listener;
    }

    /**
     * Static and stateless, so it holds no reference to the outer instance; all three callbacks go
     * straight to SecurityReportHelper.
     */
    static class SecurityListener implements Listener {

        @Override
        public void flush() {
            SecurityReportHelper.flush();
        }

        @Override
        public void setUid(String uid) {
            SecurityReportHelper.setUid(uid);
        }

        @Override
        public void sendTouchEvent(MotionEvent ev) {
            SecurityReportHelper.sendTouchEvent(ev);
        }
    }
}
