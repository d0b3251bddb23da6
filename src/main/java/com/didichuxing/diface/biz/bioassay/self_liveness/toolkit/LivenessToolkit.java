package com.didichuxing.diface.biz.bioassay.self_liveness.toolkit;

import com.didichuxing.diface.R;
import com.didichuxing.sdk.alphaface.core.livenessV2.LivenessV2Callback;

/** The liveness actions' prompts. */
public final class LivenessToolkit {

    private LivenessToolkit() {
    }

    /** The prompt (string resource) that asks for action. */
    public static int promptOf(int action) {
        switch (action) {
            case LivenessV2Callback.ACTION_OPEN_MOUTH: return R.string.df_bio_act_open_mouth;
            case LivenessV2Callback.ACTION_NOD: return R.string.df_bio_act_nod;
            case LivenessV2Callback.ACTION_SHAKE_HEAD: return R.string.df_bio_act_shake_head;
            default: return R.string.df_bio_act_blink;
        }
    }
}
