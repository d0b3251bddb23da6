/*
 * Starts detection through the stage's detect controller when the start prompt is confirmed.
 */
package com.didi.security.diaudio;

import com.didi.safety.onesdk.ui.DetectDialog;

class StartCallback implements DetectDialog.Callback {

    final FaceDetectStage stage;

    StartCallback(FaceDetectStage stage) {
        this.stage = stage;
    }


    @Override
    public void onClick() {
        stage.getDetectController().startDetect();
    }
}
