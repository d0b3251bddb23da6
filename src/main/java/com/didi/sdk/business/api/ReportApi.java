package com.didi.sdk.business.api;

import android.view.MotionEvent;

/**
 * The security report service: order and charge events and touches go to the security SDK, which
 * reports them. The implementation is looked up in ServiceHub.
 */
public interface ReportApi {

    void init(SecurityInitParams param);

    void reportGrabOrderJoin(String type);

    void reportGrabOrder(String type);

    void reportRefuseOrder(String type);

    void reportSpeedOrder(String type);

    void reportStartCharge(String type);

    void reportStopCharge(String type);

    String encodeData(String data);

    Listener getListener();

    /** What the host tells the SDK beside events. */
    interface Listener {
        void flush();

        void setUid(String uid);

        void sendTouchEvent(MotionEvent ev);
    }
}
