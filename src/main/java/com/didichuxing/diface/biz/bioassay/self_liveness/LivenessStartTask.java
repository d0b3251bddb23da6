package com.didichuxing.diface.biz.bioassay.self_liveness;

import com.didichuxing.diface.biz.guide.M.GuideResult;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.core.MVP.DiFaceBaseActivity;
import com.didichuxing.sdk.alphaface.listener.ModelLoadListener;

/** Opens the liveness page from the guide page once the liveness models are ready; ends the flow when they can't load. */
class LivenessStartTask implements ModelLoadListener {

    private final DiFaceBaseActivity activity;
    private final GuideResult result;
    private boolean started;

    LivenessStartTask(DiFaceBaseActivity activity, GuideResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onModelLoaded() {
        if (started || activity.isFinishing()) {
            return;
        }
        started = true;
        DiFaceSelfLivenessV2Activity.access$000(activity, result);
    }

    @Override
    public void onModelLoadFailed(int code, String message) {
        activity.finishWithResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_ALPHA_SDK));
    }
}
