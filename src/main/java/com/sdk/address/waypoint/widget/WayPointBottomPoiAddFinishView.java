/*
 * A full overlay for the finished state of adding a way point. All three constructors inflate the
 * same layout, and every touch is swallowed so nothing reaches the views beneath.
 */
package com.sdk.address.waypoint.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sdk.address.R;

public class WayPointBottomPoiAddFinishView extends FrameLayout {
    public WayPointBottomPoiAddFinishView(Context context) {
        super(context);
        initView();
    }

    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WayPointBottomPoiAddFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.way_point_poi_add_finish_view, this);
    }

    // 消费所有触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every gesture, including taps that land on empty areas of the
        // layout.
        return true;
    }
}
