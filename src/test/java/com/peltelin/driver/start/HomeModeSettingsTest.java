package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.modesettings.view.ModeSettingActivity;
import com.didi.sdk.tools.utils.ClickUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The home page's mode settings button beside the control panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeModeSettingsTest {

    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /** ClickUtils keeps the last tap in a static; no tap of this test or another one may filter the next. */
    @Before
    @After
    public void forgetLastTap() throws Exception {
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("sLastClick");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private MainActivity startHome() throws Exception {
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestBackend.until(() -> home.get().findViewById(R.id.controlPanel) != null);
        // nobody is signed in: the home opened the login page on top; that start is not this test's
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return home.get();
    }

    @Test
    public void modeButtonOpensModeSettings() throws Exception {
        MainActivity activity = startHome();
        View button = activity.findViewById(R.id.modeSettingsBtn);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ModeSettingActivity.class.getName(), started.getComponent().getClassName());
        // a tap right after another one (ClickUtils' 500 ms window) is dropped
        button.performClick();
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void modeButtonFollowsTheModeButtonBroadcast() throws Exception {
        MainActivity activity = startHome();
        View button = activity.findViewById(R.id.modeSettingsBtn);

        send(activity, 0);
        assertEquals(View.GONE, button.getVisibility());
        // a missing extra counts as 1: show
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_MODE_SET_BUTTON_STATE_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    private static void send(MainActivity activity, int data) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("ACTION_MODE_SET_BUTTON_STATE_CHANGE")
                .putExtra("ACTION_MODE_SET_BUTTON_STATE_CHANGE_DATA", data));
        ShadowLooper.idleMainLooper();
    }
}
