package com.peltelin.driver.settings;

import android.view.View;

import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.foundation.push.didi.DiDiPush;
import com.peltelin.driver.R;

/** Debug entrance: tells whether the push channel is connected. */
class PushClickListener implements View.OnClickListener {

    private final EntranceActivity activity;

    PushClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.getInstance().show(activity.getString(DiDiPush.isConnected()
                ? R.string.entrance_push_connected : R.string.entrance_push_disconnected));
    }
}
