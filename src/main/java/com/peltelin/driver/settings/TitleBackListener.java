package com.peltelin.driver.settings;

import android.app.Activity;
import android.view.View;

/** The title bar's back button of a settings page: closes the page. */
class TitleBackListener implements View.OnClickListener {

    private final Activity activity;

    TitleBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
