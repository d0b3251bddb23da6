package com.peltelin.driver.settings;

import android.view.View;

/** Debug entrance: throws, so that the crash handling can be watched. */
class MockExceptionClickListener implements View.OnClickListener {

    private final EntranceActivity activity;

    MockExceptionClickListener(EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        throw new IllegalStateException("Mock exception from " + activity.getClass().getSimpleName());
    }
}
