package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

/** The camera (Camera1) did not open: pressing the button closes the notice and opens the page again, camera and all. */
class PreviewRetryListener implements AlertDialogFragment.OnClickListener {

    private final DiFaceSelfLivenessV2Activity activity;

    PreviewRetryListener(DiFaceSelfLivenessV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialogFragment fragment, View view) {
        fragment.dismissAllowingStateLoss();
        if (!activity.isFinishing()) {
            activity.recreate();
        }
    }
}
