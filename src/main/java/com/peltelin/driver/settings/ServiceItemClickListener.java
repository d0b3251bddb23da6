package com.peltelin.driver.settings;

import android.app.Activity;
import android.view.View;

import com.didi.sdk.business.api.WebService;

/** The about page's service standard row: opens the configured page. */
class ServiceItemClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String url;

    ServiceItemClickListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        WebService.getInstance().openUrl(activity, url);
    }
}
