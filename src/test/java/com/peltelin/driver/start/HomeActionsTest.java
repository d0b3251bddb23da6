package com.peltelin.driver.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.TtsApi;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.DriverActivity;
import com.peltelin.driver.home.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeActionsTest {

    private final List<String> spoken = new ArrayList<>();
    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private MainActivity startHome() throws Exception {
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
        home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestBackend.until(() -> home.get().findViewById(R.id.controlPanel) != null);
        return home.get();
    }

    /** The home activity of a test goes away with it, with its broadcast receiver. */
    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private static void sendSafetyBroadcast(MainActivity activity, String tts) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(
                new Intent("action_show_order_safety_dialog").putExtra("params_tts", tts));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void goOnlineButtonStartsTheShift() throws Exception {
        backend.BackendStandIn.seed("/dSetOnlineStatus/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
        com.didi.sdk.business.api.DriverInfoService.getInstance().onLogin(9L, "13800000009", "ticket-9");
        // A start-off left in flight by an earlier test (its answer never handled) is ended here.
        com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService online =
                com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService.getInstance();
        if (online.isStartingOff()) {
            ((com.didi.sdk.business.core.carstatus.OnlineStateBusinessServiceProviderImpl) online.delegate)
                    .onStartOffResult(false, null);
        }
        MainActivity activity = startHome();
        android.view.View start = activity.findViewById(R.id.btn_start_off);
        assertTrue(start.isShown());
        start.performClick();
        TestBackend.until(() -> activity.findViewById(R.id.btn_end_off).isShown());

        backend.BackendStandIn.Request sent = backend.BackendStandIn.requests("/dSetOnlineStatus/index").get(0);
        String params = sent.query + "&" + sent.body;
        assertTrue(params, params.contains("online_status=1"));
        assertTrue(activity.findViewById(R.id.btn_end_off).isShown());
        com.didi.sdk.business.api.DriverInfoService.getInstance().logout(null);
    }

    @Test
    public void safetyBroadcastSpeaksAndShowsDialogOnHome() throws Exception {
        MainActivity activity = startHome();
        sendSafetyBroadcast(activity, "Please fasten your seat belt");

        assertEquals(1, spoken.size());
        assertEquals("Please fasten your seat belt", spoken.get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.order_safety_dialog_content),
                shadowOf(dialog).getMessage().toString());

        // a second broadcast speaks again but shows no second dialog
        sendSafetyBroadcast(activity, "Slow down");
        assertEquals(2, spoken.size());
        assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void safetyBroadcastIsDroppedBehindAnotherScreen() throws Exception {
        MainActivity activity = startHome();
        ActivityController<DriverActivity> other = Robolectric.buildActivity(DriverActivity.class).setup();
        sendSafetyBroadcast(activity, "Please fasten your seat belt");

        assertTrue(spoken.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        other.destroy();
    }

    @Test
    public void personCenterButtonOpensPersonCenter() throws Exception {
        MainActivity activity = startHome();
        activity.findViewById(R.id.personalCenterBtn).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(DriverActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<DriverActivity> centerPage = Robolectric.buildActivity(DriverActivity.class, started).setup();
        assertNotNull(centerPage.get().findViewById(R.id.person_center_container));
        centerPage.pause().stop().destroy();
    }
}
