package com.sdk.address.waypoint.view;

import android.view.View;

/** "Done": the rows go back to the caller. */
final class ConfirmClickListener implements View.OnClickListener {
    private final WayPointActivity activity;

    ConfirmClickListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithResults(activity.headerView.getWaytPointPairList());
        activity.finish();
    }
}
