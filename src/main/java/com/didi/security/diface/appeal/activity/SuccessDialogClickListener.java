package com.didi.security.diface.appeal.activity;

import android.view.View;

import com.didi.safety.onesdk.ResultCode;
import com.didi.sdk.view.dialog.alert.AlertDialogBuilder;
import com.didi.security.diface.appeal.event.AppealDoneEvent;
import com.didichuxing.dfbasesdk.utils.BusUtils;

/**
 * "I know" on the success dialog: the business learns the appeal was submitted and the appeal pages close.
 */
class SuccessDialogClickListener implements AlertDialogBuilder.OnClickListener {
    final PhotoSubmitAct act;

    SuccessDialogClickListener(PhotoSubmitAct act) {
        this.act = act;
    }

    @Override
    public void onClick(AlertDialogBuilder.AlertDialogFragment fragment, View view) {
        fragment.dismissAllowingStateLoss();
        act.presenter.getResultCallback().onResult(ResultCode.SUCCESS, null);
        BusUtils.post(new AppealDoneEvent());
    }
}
