package com.didi.sdk.business.audiorecorder.guardview;

import com.dalterio.sdk.safetyguard.api.ISceneParameters;
import com.didi.sdk.business.api.DriverInfoService;

/**
 * The safety guard's scene parameters: the dashboard is asked for with the driver's token.
 */
class GuardParametersCallback implements ISceneParameters {

    final DriverSafetyGuardView view;

    GuardParametersCallback(DriverSafetyGuardView view) {
        this.view = view;
    }

    @Override
    public String getToken() {
        return DriverInfoService.getInstance().getToken();
    }
}
