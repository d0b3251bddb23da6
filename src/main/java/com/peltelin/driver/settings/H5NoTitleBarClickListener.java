package com.peltelin.driver.settings;

import android.view.View;

/** Debug entrance: opens the H5 entrance page, the entry without title bar. */
class H5NoTitleBarClickListener implements View.OnClickListener {

    private final EntranceActivity activity;

    H5NoTitleBarClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EntranceActivity.access$9000(activity, false);
    }
}
