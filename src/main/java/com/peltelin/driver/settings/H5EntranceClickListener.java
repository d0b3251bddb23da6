package com.peltelin.driver.settings;

import android.view.View;

/** Debug entrance: opens the H5 entrance page. */
class H5EntranceClickListener implements View.OnClickListener {

    private final EntranceActivity activity;

    H5EntranceClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EntranceActivity.access$9000(activity, true);
    }
}
