package com.didi.nav.sdk.common.widget.full;

import android.content.Context;

import com.didi.nav.sdk.common.R;

/** The full panel's main road / side road question. */
public class NavRoadYawView extends ABSNavRoadYawView {

    public NavRoadYawView(Context context) {
        super(context);
        titleView.setText(R.string.nav_road_yaw_title);
    }
}
