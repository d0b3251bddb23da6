package com.didi.nav.sdk.common.widget.roadcondition;

import android.content.Context;
import android.util.AttributeSet;

/** The panel's compact traffic bar. */
public class RoadConditionBar extends RoadConditionView {

    public RoadConditionBar(Context context) {
        this(context, null);
    }

    public RoadConditionBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
