package com.didichuxing.diface.biz.bioassay.self_liveness;

import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.sdk.alphaface.listener.ModelLoadListener;

/** Listens to the liveness models while the page runs: it goes on while they are ready and ends the flow when they fail. */
class LivenessReadyListener implements ModelLoadListener {

    private final DiFaceSelfLivenessV2Activity activity;

    LivenessReadyListener(DiFaceSelfLivenessV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onModelLoaded() {
        // the page is already running on the loaded models
    }

    @Override
    public void onModelLoadFailed(int code, String message) {
        if (!activity.isFinishing()) {
            activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
        }
    }
}
