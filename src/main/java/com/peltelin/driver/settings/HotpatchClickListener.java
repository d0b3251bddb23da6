package com.peltelin.driver.settings;

import android.view.View;

import com.didi.sdk.business.api.ToastHelper;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.peltelin.driver.R;

/** Debug entrance: tells whether a downloaded hot patch waits for the next start. */
class HotpatchClickListener implements View.OnClickListener {

    private final EntranceActivity activity;

    HotpatchClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.getInstance().show(activity.getString(PatchManager.hasNewPatch(activity)
                ? R.string.entrance_hotpatch_pending : R.string.entrance_hotpatch_none));
    }
}
