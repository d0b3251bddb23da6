package com.didi.sdk.business.core.home.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.core.home.R;
import com.didi.sdk.business.core.home.util.HomeContainerManager;
import com.didi.sdk.foundation.hybrid.view.HybridPage;
import com.peltelin.driver.msg.msgbox.MsgBoxActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HHWebFragmentTest {

    /** The host page; destroyed after each test, so its late list answer lays out nothing in the next one. */
    private ActivityController<MsgBoxActivity> page;

    private MsgBoxActivity screen;

    @Before
    public void setUp() {
        AppInfo.getInstance().setFunOrder(false);
        screen = (page = Robolectric.buildActivity(MsgBoxActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        AppInfo.getInstance().setFunOrder(false);
    }

    private Fragment open(boolean fullscreen) {
        Fragment page = HHWebFragment.Companion.newInstance("https://h5.example/home/tab", fullscreen);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static int colorOf(Drawable d) {
        return ((GradientDrawable) d).getColor().getDefaultColor();
    }

    @Test
    public void webPageOfTheUrlIsEmbeddedAndHeaderFollowsTheTitleBar() {
        Fragment page = open(false);
        Fragment web = page.getChildFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(web instanceof HybridPage);
        assertEquals("https://h5.example/home/tab", ((HybridPage) web).getUrl());

        View header = page.getView().findViewById(R.id.header_background);
        assertEquals(View.VISIBLE, header.getVisibility());
        HomeContainerManager.INSTANCE.onTitleBarHeightChanged(132);
        assertEquals(132, header.getLayoutParams().height);
        assertEquals(0xFFFF7A1A, colorOf(header.getBackground()));

        // the fun-order app has its own header
        AppInfo.getInstance().setFunOrder(true);
        HomeContainerManager.INSTANCE.onTitleBarHeightChanged(140);
        assertEquals(140, header.getLayoutParams().height);
        assertEquals(0xFF2E6BFF, colorOf(header.getBackground()));
    }

    @Test
    public void fullscreenPageHidesTheHeaderAndIgnoresTitleBarChanges() {
        Fragment page = open(true);
        View header = page.getView().findViewById(R.id.header_background);
        assertEquals(View.GONE, header.getVisibility());
        int before = header.getLayoutParams().height;
        HomeContainerManager.INSTANCE.onTitleBarHeightChanged(99);
        assertEquals(before, header.getLayoutParams().height);
    }

    @Test
    public void closedPageNoLongerHearsTheTitleBar() {
        Fragment page = open(false);
        View header = page.getView().findViewById(R.id.header_background);
        HomeContainerManager.INSTANCE.onTitleBarHeightChanged(80);
        screen.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        HomeContainerManager.INSTANCE.onTitleBarHeightChanged(200);
        assertEquals(80, header.getLayoutParams().height);
        assertNotNull(header);
    }
}
