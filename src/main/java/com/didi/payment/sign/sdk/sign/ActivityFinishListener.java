package com.didi.payment.sign.sdk.sign;

import android.app.Activity;
import android.content.DialogInterface;

/** A dialog button that closes the page (the activity) it was shown on. */
public class ActivityFinishListener implements DialogInterface.OnClickListener {

    private final Activity activity;

    public ActivityFinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
