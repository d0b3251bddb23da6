package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * No screen of the first commit hosts MoveLayout, RippleViewGroup or ui.RefreshLoadingView (nor
 * RideButton, which only sets the font): each is put in a host page here and does what it is
 * written for.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();

    private <V extends View> V show(V view, int size) {
        host.get().setContentView(view instanceof MoveLayout ? wrap(view, size) : view, new FrameLayout.LayoutParams(size, size));
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private FrameLayout wrap(View view, int size) {
        FrameLayout screen = new FrameLayout(host.get());
        screen.addView(view, new FrameLayout.LayoutParams(size, size));
        return screen;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void moveLayoutFollowsADragAndSnapsLeftAndATapClicks() {
        MoveLayout move = new MoveLayout(host.get());
        AtomicInteger clicks = new AtomicInteger();
        move.setOnClickListener(v -> clicks.incrementAndGet());
        show(move, 100);
        int screenWidth = move.getResources().getDisplayMetrics().widthPixels;

        touch(move, MotionEvent.ACTION_DOWN, 50, 50);
        touch(move, MotionEvent.ACTION_MOVE, 110, 90);
        assertEquals(60f, move.getX(), 0f);
        assertEquals(40f, move.getY(), 0f);
        touch(move, MotionEvent.ACTION_MOVE, 5000, 90);
        assertEquals(screenWidth - 100f, move.getX(), 0f);
        touch(move, MotionEvent.ACTION_UP, 5000, 90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0f, move.getX(), 0f);
        assertEquals(0, clicks.get());

        touch(move, MotionEvent.ACTION_DOWN, 30, 60);
        touch(move, MotionEvent.ACTION_MOVE, 40, 65);
        touch(move, MotionEvent.ACTION_UP, 40, 65);
        assertEquals(1, clicks.get());
        assertEquals(0f, move.getX(), 0f);
        assertEquals(40f, move.getY(), 0f);
    }

    /** Runs the looper a task at a time until the ripples show (idling would run on to the hiding). */
    private static boolean shownSoon(RippleViewGroup ripple) {
        for (int i = 0; i < 20 && !ripple.isRippleVisible(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return ripple.isRippleVisible();
    }

    @Test
    @Config(application = Application.class)
    public void rippleShowsAndHidesInTurnAndFollowsThePage() {
        shadowOf(Looper.getMainLooper()).idle();
        RippleViewGroup ripple = new RippleViewGroup(host.get(), Robolectric.buildAttributeSet().build());
        assertEquals(6, ripple.getChildCount());
        ripple.startRipple();
        assertTrue(shownSoon(ripple));
        assertEquals(View.VISIBLE, ripple.getChildAt(5).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(ripple.isRippleVisible());
        assertEquals(View.INVISIBLE, ripple.getChildAt(5).getVisibility());
        assertTrue(shownSoon(ripple));

        host.pause();
        assertFalse(ripple.isRippleVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ripple.isRippleVisible());
        host.resume();
        assertTrue(shownSoon(ripple));
        ripple.stopRipple();
        assertFalse(ripple.isRippleVisible());
        host.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ripple.isRippleVisible());
    }

    @Test
    public void loadingRingRedrawsWhileSpinningAndStopsWhenStopped() {
        RefreshLoadingView loading = show(new RefreshLoadingView(host.get()), 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        loading.startSpin();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(loading).clearWasInvalidated();
        loading.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(shadowOf(loading).wasInvalidated());

        loading.stopSpin();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(loading).clearWasInvalidated();
        loading.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(loading).wasInvalidated());
    }
}
