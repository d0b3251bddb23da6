package com.peltelin.driver.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.WindowSwitchManager;
import com.peltelin.driver.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/** The settings page: its entries show the account and the app, and each one acts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The host app's dialog UI: remembers what it was asked to show. */
    static class HostDialogs implements DialogServiceProvider {
        final List<DialogInfo> shown = new ArrayList<>();
        public Fragment showDialog(Activity activity, DialogInfo info) { shown.add(info); return new Fragment(); }
        public LoadingDialog createLoadingDialog(Context context, String msg, boolean cancelable) { return null; }
        public void registerFactory(int style, DialogFactory factory) { }
        public Callback getCallback() { return null; }
        public void setCallback(Callback callback) { }
    }

    private final HostDialogs dialogs = new HostDialogs();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityStackHelper.init(app);
        ServiceHub.getInstance().register(DialogServiceProvider.class, dialogs);
        DriverInfoService.getInstance().onLogin(1001L, "13800000001", "t-1");
        ConfigManager.getInstance().setConfig(new ConfigManager.Config());
        WindowSwitchManager.getInstance().close();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        ServiceHub.getInstance().unregister(DialogServiceProvider.class);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private SettingsActivity openSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return open(SettingsActivity.class, started);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsShowsTheVersionAndOpensItsPages() {
        SettingsActivity page = openSettings();
        String version = AppInfo.getInstance().getVersionName();
        assertEquals(version, text(page, R.id.current_version));

        page.findViewById(R.id.about_layout).performClick();
        Intent about = shadowOf(page).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutPage = open(AboutActivity.class, about);
        assertEquals(aboutPage.getString(R.string.settings_about_version, version), text(aboutPage, R.id.version_txt));

        page.findViewById(R.id.notification_toggle).performClick();
        assertEquals(NotificationSettingsActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.permission_manage).performClick();
        assertEquals(PermissionManageActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountEntriesFollowTheAccountAndTheConfig() {
        ConfigManager.Config config = new ConfigManager.Config();
        config.httpsUrl = new HashMap<>();
        config.httpsUrl.put("personal_data_url", "https://h5.example/personal");
        ConfigManager.getInstance().setConfig(config);

        SettingsActivity page = openSettings();
        assertEquals(View.VISIBLE, page.findViewById(R.id.driver_settings_account_cancellation).getVisibility());
        // no payment account link in the config: its entry stays hidden
        assertEquals(View.GONE, page.findViewById(R.id.driver_settings_payment_account_cancellation).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.personal_data_manage_layout).getVisibility());

        page.findViewById(R.id.personal_data_manage).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://h5.example/personal", web.getDataString());
    }

    @Test
    public void accountCancellationOpensTheCancellationPage() {
        SettingsActivity page = openSettings();
        // the link is read on the tap, from the config that has arrived by then
        ConfigManager.Config config = new ConfigManager.Config();
        config.httpsUrl = new HashMap<>();
        config.httpsUrl.put("account_cancellation_url", "https://h5.example/close-account");
        ConfigManager.getInstance().setConfig(config);
        page.findViewById(R.id.driver_settings_account_cancellation).performClick();
        assertEquals("https://h5.example/close-account", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void signedOutDriverHasNoAccountCancellation() {
        DriverInfoService.getInstance().logout(null);
        SettingsActivity page = openSettings();
        assertEquals(View.GONE, page.findViewById(R.id.driver_settings_account_cancellation).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.personal_data_manage_layout).getVisibility());
    }

    @Test
    public void logoutAsksFirstAndSignsOutOnConfirm() {
        SettingsActivity page = openSettings();
        page.findViewById(R.id.logout_button).performClick();
        assertEquals(1, dialogs.shown.size());
        DialogServiceProvider.DialogInfo info = dialogs.shown.get(0);

        info.btnClickCallback.onClick(2, 0, null);
        assertTrue(DriverInfoService.getInstance().isLogin());
        assertFalse(page.isFinishing());

        info.btnClickCallback.onClick(1, 0, null);
        assertFalse(DriverInfoService.getInstance().isLogin());
        assertTrue(page.isFinishing());
    }

    @Test
    public void floatWindowSwitchNeedsTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingsActivity page = openSettings();
        View button = page.findViewById(R.id.window_switch_button);

        button.performClick();
        assertFalse(button.isSelected());
        assertFalse(WindowSwitchManager.getInstance().isSwitchOn());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        button.performClick();
        assertTrue(button.isSelected());
        assertTrue(WindowSwitchManager.getInstance().isSwitchOn());

        button.performClick();
        assertFalse(button.isSelected());
        assertFalse(WindowSwitchManager.getInstance().isSwitchOn());
    }
}
