package com.peltelin.driver.settings;

import android.view.View;

import com.didi.sdk.business.api.ToastHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.util.ChannelInfo;

/** Debug entrance: applies the package's channel id again and shows it. */
class ChannelIdClickListener implements View.OnClickListener {

    private final EntranceActivity activity;

    ChannelIdClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyChannelId();
        ToastHelper.getInstance().show(activity.getString(R.string.entrance_channel_id,
                ChannelInfo.getChannelId()));
    }
}
