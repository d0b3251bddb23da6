package com.didi.sdk.business.audiorecorder.guardview;

import com.dalterio.sdk.safetyguard.api.SafetyEventListener;
import com.didi.sdk.business.audiorecorder.utils.LogUtil;

/**
 * Events of the safety guard dashboard: a clicked entry asks the driver to confirm sharing its
 * content.
 */
class GuardSceneCallback implements SafetyEventListener {

    final DriverSafetyGuardView view;

    GuardSceneCallback(DriverSafetyGuardView view) {
        this.view = view;
    }

    @Override
    public void onDismissDialog() {
        LogUtil.log("DriverSafetyGuardView -> ", "dashboard dismissed");
    }

    @Override
    public void onCallClick(int position, String clickDetail) {
        LogUtil.log("DriverSafetyGuardView -> ", "onCallClick " + position + ": " + clickDetail);
        view.showConfirmDialog(clickDetail);
    }
}
