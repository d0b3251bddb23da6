package com.didichuxing.diface.biz.bioassay.self_liveness;

import android.view.View;

import com.didi.sdk.view.dialog.CommonDialogFragment;

/** The device has no front camera: the notice closes and the check goes on with the back one. */
class NoFrontCameraListener implements CommonDialogFragment.OnClickListener {

    private final DiFaceSelfLivenessV2Activity activity;

    NoFrontCameraListener(DiFaceSelfLivenessV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CommonDialogFragment fragment, View view) {
        fragment.dismissAllowingStateLoss();
    }
}
