package com.sdk.address.waypoint.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

/** The erasable address field of the way point page. */
@RunWith(RobolectricTestRunner.class)
public class WayPointEditTextErasableTest {

    @After
    public void tearDown() {
        ShadowView.setUseRealViewAnimations(false);
    }

    @Test
    public void shakeOnADrawnFieldAsksForARedraw() {
        ShadowView.setUseRealViewAnimations(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WayPointEditTextErasable field = new WayPointEditTextErasable(activity);
        activity.setContentView(field);
        shadowOf(Looper.getMainLooper()).idle();
        View root = field.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(field.isDirty());

        field.shake();
        assertTrue(field.isDirty());
    }
}
