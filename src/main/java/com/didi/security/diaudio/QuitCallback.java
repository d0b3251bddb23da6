/*
 * Handles the quit choice of the detect prompt: it sets the preview callback status, stops
 * detection, logs a quit event with the elapsed time, and finishes the stage with a user-quit
 * code, first sending a face_end event when a result listener is set.
 */
package com.didi.security.diaudio;

import com.didi.safety.onesdk.PreviewCallbackManager;
import com.didi.safety.onesdk.PreviewCallbackStatus;
import com.didi.safety.onesdk.ResultCode;
import com.didi.safety.onesdk.ui.DetectDialog;
import com.didi.safety.onesdk.util.TrackUtils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

class QuitCallback implements DetectDialog.Callback {

    final FaceDetectStage stage;

    QuitCallback(FaceDetectStage stage) {
        this.stage = stage;
    }

    @Override
    public void onClick() {
        PreviewCallbackManager.getInstance().setStatus(PreviewCallbackStatus.CALLBACK_LAST);
        stage.getDetectController().stopDetect();
        Map<String, Object> params = new HashMap<>();
        // Elapsed whole seconds since detection started; for example 7500 ms gives 7 by integer
        // division.
        params.put("take_time", (System.currentTimeMillis() - stage.outer.detectStartTime) / 1000);

        OmegaSDK.trackEvent("pub_sstg_onesdk_detect_quit_ck", TrackUtils.withCommonParams(params));
        if (stage.outer.resultListener != null) {
            stage.outer.resultListener.onEvent("face_end");
            stage.finishWithCode(ResultCode.USER_QUIT, null);
        } else {
            stage.finishWithCode(ResultCode.USER_QUIT, null);
        }
    }
}
