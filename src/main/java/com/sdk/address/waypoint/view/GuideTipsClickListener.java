package com.sdk.address.waypoint.view;

import android.view.View;

/** The guide bubble was tapped: it closes. */
final class GuideTipsClickListener implements View.OnClickListener {
    private final WayPointActivity activity;

    GuideTipsClickListener(WayPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipsView != null) {
            activity.tipsView.setVisibility(View.GONE);
        }
    }
}
