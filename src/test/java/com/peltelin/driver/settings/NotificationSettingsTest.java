package com.peltelin.driver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The notification settings page shows the system's notification state and acts on a tap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    private org.robolectric.android.controller.ActivityController<NotificationSettingsActivity> controller;

    private NotificationSettingsActivity open() {
        controller = Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
        return controller.get();
    }

    /** The page goes away with its test (the activity stack is process-wide). */
    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void setNotificationsEnabled(boolean enabled) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(enabled);
    }

    @Test
    public void offStateOpensTheSystemNotificationPage() {
        setNotificationsEnabled(false);
        NotificationSettingsActivity page = open();
        assertEquals(page.getString(R.string.closed_already), ((TextView) page.findViewById(R.id.statusView)).getText().toString());
        assertEquals(page.getString(R.string.notification_disallow_tips), ((TextView) page.findViewById(R.id.descView)).getText().toString());

        page.findViewById(R.id.titleView).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
        assertEquals(page.getPackageName(), next.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void onStateSpeaksTheConfirmation() {
        final List<String> spoken = new ArrayList<>();
        ServiceHub.getInstance().register(TtsApi.Engine.class, new TtsApi.Engine() {
            @Override
            public int speak(String text, int priority) {
                spoken.add(text);
                return spoken.size();
            }

            @Override
            public void stop() {
            }
        });
        setNotificationsEnabled(true);
        NotificationSettingsActivity page = open();
        assertEquals(page.getString(R.string.opened_already), ((TextView) page.findViewById(R.id.statusView)).getText().toString());

        page.findViewById(R.id.titleView).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity() == null);
        assertEquals(1, spoken.size());
        assertEquals(page.getString(R.string.notification_msg), spoken.get(0));
    }
}
