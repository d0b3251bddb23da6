package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The traffic bar of the navigation panel (the route's traffic from start to end). */
public class RoadConditionView extends View {

    public RoadConditionView(Context context) {
        this(context, null);
    }

    public RoadConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoadConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
