package com.didi.security.diface.appeal.activity;

import android.widget.Toast;

import com.didi.security.diface.R;
import com.didi.security.diface.appeal.model.AppealModel;
import com.didichuxing.dfbasesdk.utils.DiSafetyLoading;

/**
 * The answer to an appeal submit: the loading closes; a passed appeal shows the success dialog, a
 * refused or failed one shows why and lets the user submit again.
 */
class SubmitCallback implements AppealModel.Callback {
    final PhotoSubmitAct act;
    final DiSafetyLoading loading;

    SubmitCallback(PhotoSubmitAct act, DiSafetyLoading loading) {
        this.act = act;
        this.loading = loading;
    }

    @Override
    public void onSuccess(String message) {
        loading.dismiss();
        if (!act.isFinishing()) {
            act.showSuccessDialog();
        }
    }

    @Override
    public void onFailed(int code, String message) {
        loading.dismiss();
        if (act.isFinishing()) {
            return;
        }
        String text = message == null || message.isEmpty() ? act.getString(R.string.df_appeal_submit_failed) : message;
        Toast.makeText(act, text, Toast.LENGTH_SHORT).show();
        act.findViewById(R.id.submit_btn).setEnabled(true);
    }
}
