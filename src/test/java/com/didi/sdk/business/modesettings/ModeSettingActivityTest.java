package com.didi.sdk.business.modesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.ModeSettingsService;
import com.didi.sdk.business.core.modesettings.ModeStore;
import com.didi.sdk.business.modesettings.view.ModeSettingActivity;
import com.didi.sdk.business.modesettings.view.ModeSettingView;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetInitCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

    private static final String QUERY = "/dGetListenMode/index";
    private static final String SET = "/dSetListenMode/index";
    private static final String MODE = "{\"errno\":0,\"data\":{"
            + "\"fiter_data\":{\"title\":\"Order filter\",\"setting_items\":{\"button_list\":["
            + "{\"title\":\"Carpool\",\"key\":\"carpool\",\"value\":1},"
            + "{\"title\":\"Airport\",\"key\":\"airport\",\"value\":0}]}},"
            + "\"real_order\":{\"setting_items\":{\"grab_mode\":{\"key\":\"grab_mode\",\"value\":2}}},"
            + "\"other_data\":{\"is_listening\":1}}}";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        final String base = BackendStandIn.start();
        BackendStandIn.reset();
        NetRequestManager.getInstance().init(new NetInitCallBack() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public boolean isDebuggable() {
                return true;
            }

            @Override
            public String getDefaultBaseUrl() {
                return base + "/";
            }
        });
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private ModeSettingActivity open() {
        ModeSettingsService.getInstance().openModeSettings();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the mode button's service opened a page", started);
        assertEquals(ModeSettingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ModeSettingActivity> controller =
                Robolectric.buildActivity(ModeSettingActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void loadsTheListenModeAndSavesTheDriversChoice() throws Exception {
        BackendStandIn.seed(QUERY, MODE);
        BackendStandIn.seed(SET, "{\"errno\":0,\"errmsg\":\"ok\"}");
        ModeSettingActivity activity = open();
        LinearLayout switches = activity.findViewById(R.id.mode_settings_switches);

        assertTrue("the listen mode was loaded", await(() -> switches.getChildCount() == 2));
        CheckBox airport = (CheckBox) switches.getChildAt(1);
        assertFalse(airport.isChecked());
        airport.performClick();
        activity.findViewById(R.id.mode_settings_save).performClick();

        assertTrue("the choice was sent", await(() -> !BackendStandIn.requests(SET).isEmpty()));
        BackendStandIn.Request sent = BackendStandIn.requests(SET).get(0);
        String all = sent.body + "&" + sent.query;
        assertTrue(all, all.contains("airport=1"));
        assertTrue(all, all.contains("carpool=1"));
        assertTrue(all, all.contains("grab_mode=2"));
        assertTrue(all, all.contains("is_listening=1"));
        assertTrue("a saved answer closes the page", await(activity::isFinishing));
        JSONObject stored = ModeStore.get();
        assertEquals(1, stored.getInt("airport"));
    }

    @Test
    public void anInterceptInTheSaveAnswerShowsItsDialog() throws Exception {
        BackendStandIn.seed(QUERY, MODE);
        BackendStandIn.seed(SET, "{\"errno\":0,\"data\":{\"intercept_info\":{\"type\":1,"
                + "\"hook_info\":{\"title\":\"Not now\",\"content\":\"Airport orders need a check\"}}}}");
        ModeSettingActivity activity = open();
        LinearLayout switches = activity.findViewById(R.id.mode_settings_switches);
        assertTrue(await(() -> switches.getChildCount() == 2));
        activity.findViewById(R.id.mode_settings_save).performClick();

        assertTrue("the intercept dialog is shown", await(() ->
                activity.getSupportFragmentManager().findFragmentByTag(ModeSettingView.INTERCEPT_TAG) != null));
        assertFalse("the page stays open for the driver's choice", activity.isFinishing());
    }
}
