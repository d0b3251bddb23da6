package com.peltelin.driver.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** The about page's logo: opens the debug entrance with the H5 entrance address of the toggle. */
class LogoClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String h5EntranceUrl;

    LogoClickListener(Activity activity, String h5EntranceUrl) {
        this.activity = activity;
        this.h5EntranceUrl = h5EntranceUrl;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EntranceActivity.class);
        intent.putExtra(EntranceActivity.H5_ENTRANCE_URL, h5EntranceUrl);
        activity.startActivity(intent);
    }
}
