package com.didi.sdk.business.orderselector.view.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickRelativeLayoutTest {

    @Test
    public void aReattachedHeaderStillHearsDoubleTaps() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(screen);
        screen.setContentView(list);
        DoubleClickRelativeLayout header = new DoubleClickRelativeLayout(screen);
        List<View> doubleTaps = new ArrayList<>();
        header.setOnDoubleClickListener(view -> doubleTaps.add(view));
        list.addView(header);
        list.removeView(header);
        list.addView(header);

        tap(header, 0);
        tap(header, 100);
        assertEquals(1, doubleTaps.size());
    }

    private static void tap(View view, long at) {
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
