package com.peltelin.driver.home.main;

import android.net.Uri;

import com.didi.sdk.business.api.SchemeJumpManager;

/**
 * The delayed scheme jump of the home activity: a deep link that opened the app is followed once
 * the home has had time to start (MainActivity cancels this when the driver is signed in).
 */
class HomeRunnable implements Runnable {

    private final MainActivity activity;

    HomeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.getIntent() == null) {
            return;
        }
        Uri uri = activity.getIntent().getData();
        if (uri != null && SchemeJumpManager.getInstance().getScheme().equals(uri.getScheme())) {
            SchemeJumpManager.getInstance().handleUri(uri);
        }
    }
}
