/*
 * Builds and drives the driver app's settings screen. onCreate sets the page chrome and layout,
 * then initViews shows or hides rows from remote switches, the logged-in user's info and one
 * experiment toggle, routing every row's clicks to this activity. onClick picks an action by view
 * id: a web page, another screen, the upgrade flow, the floating-window switch or a logout dialog.
 * TextView items then get a shared tracking event. Each onStart re-syncs the floating-window
 * switch while the activity is registered with ServiceHub, and the static start helpers launch the
 * screen from any Context.
 */
package com.peltelin.driver.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.business.api.ActivityTracker;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.DialogService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DriverAccountService;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.ExperimentProvider;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.UpgradeService;
import com.didi.sdk.business.api.WebService;
import com.didi.sdk.business.api.WindowSwitchManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.tools.utils.CountDownFormatter;
import com.didichuxing.apollo.sdk.ExperimentToggle;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppEnvironment;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.other.upgrade.DriverUpgradeManager;
import com.peltelin.driver.util.StringUtil;
import com.peltelin.driver.util.SwitchConfig;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends RawActivity implements View.OnClickListener {

    /**
     * Its selected state stands for the floating-window switch. It is cleared when the switch
     * closes and read when the switch change is tracked; the field is package-private.
     */
    ImageView windowSwitchButton;

    /**
     * Intent extra key for the account-info page URL; onCreate copies it into driverInfoUrl, which
     * is opened when the account info row is tapped.
     */
    public static final String DRIVER_INFO_URL_KEY = "driver_info_url";
    private static final String PERSONAL_LIST_EXPERIMENT_NAME = "hhdriver_setting_gb_personal_list";

    /**
     * Fetched once per activity instance. Its allow() decides whether both privacy list rows are
     * shown, and its params supply their titles and URLs.
     */
    private final ExperimentToggle personalListExperiment = ExperimentProvider
            .getInstance().getExperiment(PERSONAL_LIST_EXPERIMENT_NAME);

    /**
     * The static start helpers put no extras on their intent, so on those launches this stays
     * null.
     */
    private String driverInfoUrl;
    /**
     * Cached in initViews so that a click opens the same URL whose presence made the row visible.
     */
    private String personalDataUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageConfig = new BaseRawActivity.PageConfig.Builder()
                .showTitleBar(true)
                .showStatusBar(true)
                .fullScreen(false)
                .build();

        setContentView(R.layout.settings_layout);
        // Must come after setContentView, since initViews looks up views that exist only once the
        // layout is inflated.
        initViews();
        driverInfoUrl = getIntent().getStringExtra(DRIVER_INFO_URL_KEY);

        ServiceHub.getInstance().trackPage("hh_setting_pg_sw");
    }

    private void initViews() {
        TextView currentVersion = findViewById(R.id.current_version);
        if (currentVersion != null) {
            currentVersion.setText(DriverApplication.getInstance().getVersionName());
        }

        titleBar.setTitleHasBack(getString(R.string.settings_title), new TitleBackListener(this));

        windowSwitchButton = findViewById(R.id.window_switch_button);
        windowSwitchButton.setOnClickListener(this);

        findViewById(R.id.app_update_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);

        // The long-press debug entrance exists only in debug builds or when that experiment allows
        // it.
        if (AppEnvironment.isDebug() || ExperimentProvider.getInstance()
                .getExperiment("driver_entrance_activity")
                .allow()) {
            findViewById(R.id.about_layout)
                    .setOnLongClickListener(
                            view -> showDebugActivity(view));
        }
        findViewById(R.id.logout_button).setOnClickListener(this);
        findViewById(R.id.driver_settings_account_info).setOnClickListener(this);

        // 改绑手机
        boolean isOpenModifyMobile = SwitchConfig.switches.getSwitch("driver_change_phone_switch");
        // The row and its divider are toggled together. Attaching the listener in either case is
        // harmless, since a GONE view receives no clicks.
        if (isOpenModifyMobile) {
            findViewById(R.id.change_phone_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.change_phone_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.change_phone_layout).setVisibility(View.GONE);
            findViewById(R.id.change_phone_divider).setVisibility(View.GONE);
        }

        findViewById(R.id.change_phone_layout).setOnClickListener(this);

        findViewById(R.id.passwd_info_layout).setOnClickListener(this);

        // 账户注销
        if (!StringUtil.isEmpty(
                DriverAccountService.getInstance().getUserInfo().getDriverId())) {
            // Account cancellation is offered only when the user has a non-empty driver id.
            findViewById(R.id.account_cancellation_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_settings_account_cancellation)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.account_cancellation_divider).setVisibility(View.GONE);
            findViewById(R.id.driver_settings_account_cancellation).setVisibility(View.GONE);
        }
        findViewById(R.id.driver_settings_account_cancellation).setOnClickListener(this);

        // 支付账户注销
        if (!StringUtil.isEmpty(
                DriverAccountService.getInstance().getUserInfo().getPaymentAccountId())) {
            // Payment account cancellation is offered only when the user has a non-empty payment
            // account id.
            findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.VISIBLE);
            findViewById(R.id.driver_settings_payment_account_cancellation)
                    .setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.payment_account_cancellation_divider).setVisibility(View.GONE);
            findViewById(R.id.driver_settings_payment_account_cancellation)
                    .setVisibility(View.GONE);
        }
        findViewById(R.id.driver_settings_payment_account_cancellation).setOnClickListener(this);

        // 通知、权限、个人隐私管理
        findViewById(R.id.notification_toggle).setOnClickListener(this);
        findViewById(R.id.permission_manage).setOnClickListener(this);

        personalDataUrl = DriverAccountService.getInstance().getUserInfo().getPersonalDataUrl();
        // Only a non-empty URL makes this row visible and attaches its click listener, so with no
        // URL this screen never reaches the personal_data_manage click branch.
        if (!CountDownFormatter.isEmpty(personalDataUrl)) {
            View pipaLayout = findViewById(R.id.personal_data_manage_layout);
            pipaLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.personal_data_manage).setOnClickListener(this);
        }

        // One allow() result drives both the personal-info and third-party-share rows, so they
        // appear or disappear together.
        boolean hasPersonalInfoEntry = personalListExperiment.allow();
        findViewById(R.id.personal_info_list_layout)
                .setVisibility(hasPersonalInfoEntry ? View.VISIBLE : View.GONE);
        TextView personalInfoListName = findViewById(R.id.personal_info_list);
        // 文案通过 apollo 下发
        String title = personalListExperiment.getExperiment()
                .getParam(
                        "personal_info_list_title",
                        getString(R.string.personal_info_list));
        // If the experiment sends no title, the local string resource passed as the default is
        // shown.
        personalInfoListName.setText(title);
        personalInfoListName.setOnClickListener(this);
        findViewById(R.id.third_share_info_list_layout)
                .setVisibility(hasPersonalInfoEntry ? View.VISIBLE : View.GONE);
        TextView thirdShareInfoListName = findViewById(R.id.third_share_info_list);
        // 文案通过 apollo 下发
        title = personalListExperiment.getExperiment()
                .getParam(
                        "third_share_info_list_title",
                        getString(R.string.third_share_info_list));
        thirdShareInfoListName.setText(title);
        thirdShareInfoListName.setOnClickListener(this);
    }

    /**
     * Returning true consumes the long press, so the about row's normal click does not also fire.
     * The intent is restricted to this app's own package.
     */
    private boolean showDebugActivity(View view) {
        Intent intent = new Intent("com.didi.sdk.onehotpatch.debug");
        intent.setPackage(getPackageName());
        startActivity(intent);
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is paired with unregistration in onStop. The re-sync passes isUser
        // false, so returning to the screen records no tracking event.
        ServiceHub.getInstance().register(this);
        setWindowSwitch(WindowSwitchManager.getInstance().isSwitchOn(), false);
    }

    @Override
    protected void onStop() {
        ServiceHub.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Logout and the window switch return early and skip the shared tracking at the end; the
        // switch does its own tracking in setWindowSwitch.
        if (id == R.id.logout_button) {
            showLogoutDialog();
            return;
        } else if (id == R.id.window_switch_button) {
            // Inverts the manager's current state rather than the button's, and marks the change
            // as user-initiated.
            setWindowSwitch(!WindowSwitchManager.getInstance().isSwitchOn(), true);
            return;
        } else if (id == R.id.driver_settings_account_info) {
            WebService.getInstance().openUrl(this, driverInfoUrl);
        } else if (id == R.id.change_phone_layout) {
            DriverInfoService.getInstance().openChangePhone();
        } else if (id == R.id.passwd_info_layout) {
            DriverInfoService.getInstance().openPasswordPage(AppEnvironment.getPhone());
        } else if (id == R.id.driver_settings_account_cancellation) {
            WebService.getInstance().openUrl(this, ConfigManager.getInstance().getConfig()
                    .getUrl("account_cancellation_url"));
        } else if (id == R.id.driver_settings_payment_account_cancellation) {
            WebService.getInstance().openUrl(this, DriverAccountService.getInstance()
                    .getUserInfo().getPaymentAccountId());
        } else if (id == R.id.app_update_layout) {
            // With the switch off the upgrade goes through UpgradeService, and with it on through
            // DriverUpgradeManager; both get the same true argument.
            if (!SwitchConfig.switches.getSwitch("driver_upgrade_tool_switcher")) {
                UpgradeService.getInstance().showUpgrade(true);
            } else {
                DriverUpgradeManager.getInstance().showUpgrade(true);
            }

        } else if (id == R.id.about_layout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.notification_toggle) {
            NotificationSettingsActivity.actionStart(this);
        } else if (id == R.id.permission_manage) {
            PermissionManageActivity.actionStart(this);
        } else if (id == R.id.personal_data_manage) {
            WebService.getInstance().openUrl(this, personalDataUrl);
        } else if (id == R.id.personal_info_list) {
            String url = personalListExperiment.getExperiment()
                    .getParam("personal_info_list_url", "");
            // This early return also skips the click tracking at the end of the method.
            if (StringUtil.isEmpty(url)) {
                // apollo 未下发地址时不跳转
                return;
            }
            WebService.getInstance().openUrl(this, url);
        } else if (id == R.id.third_share_info_list) {
            String url = personalListExperiment.getExperiment()
                    .getParam("third_share_info_list_url", "");
            if (StringUtil.isEmpty(url)) {
                // apollo 未下发地址时不跳转
                return;
            }
            WebService.getInstance().openUrl(this, url);
        }
        // Reports the clicked view's current text as the item. For example, tapping the personal
        // info entry reports whatever title the experiment supplied, or the fallback resource
        // text.
        if (view instanceof TextView) {
            Map<String, Object> params = new HashMap<>();
            params.put("item", ((TextView) view).getText().toString());
            ServiceHub.getInstance().trackEvent("hh_setting_settingitem_ck", params);
        }
    }

    /**
     * Opening is handed to the manager along with a callback that carries isUser. Closing clears
     * the button, closes the manager, and tracks only when the user made the change.
     */
    private void setWindowSwitch(boolean isOn, boolean isUser) {
        if (isOn) {
            WindowSwitchManager.getInstance()
                    .open(new WindowSwitchCallback(this, isUser));
        } else {
            // The button is cleared before tracking runs, so a user-initiated close reports result
            // 0.
            windowSwitchButton.setSelected(false);
            WindowSwitchManager.getInstance().close();
            if (isUser) {
                updateWindowSwitchTrack();
            }
        }
    }

    /**
     * Sends the window_switch_tv label as item and the button's selected state as result, 1 or 0.
     * Nothing is sent if that view is missing or is not a TextView.
     */
    final void updateWindowSwitchTrack() {
        // 上报悬浮窗开关按钮的埋点
        View trackView = this.findViewById(R.id.window_switch_tv);
        if (trackView instanceof TextView) {
            Map<String, Object> params = new HashMap<>();
            params.put("item", ((TextView) trackView).getText().toString());
            params.put("result", windowSwitchButton.isSelected() ? 1 : 0);
            ServiceHub.getInstance()
                    .trackEvent("hh_setting_settingitem_ck", params);
        }

    }

    private void showLogoutDialog() {
        // Two buttons: cancel first and a highlighted confirm second. Their types, 2 and 1, are
        // passed through to the dialog service.
        DialogServiceProvider.DialogInfo dialog = new DialogServiceProvider.DialogInfo.Builder()
                .setMessage(getString(R.string.logout_tip))
                .addButton(
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(2)
                                .setText(getString(R.string.cancel))
                                .build())
                .addButton(
                        new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setType(1)
                                .setHighlight(true)
                                .setText(getString(R.string.confirm))
                                .build())
                .build();
        // The listener receives this activity, which lets it call onLogoutConfirmed.
        DialogService.getInstance().showDialog(this, dialog, new LogoutListener(this));
    }

    /**
     * Runs after the user confirms in the logout dialog. It logs out with a null argument and then
     * closes the settings screen.
     */
    final void onLogoutConfirmed() {
        DriverInfoService.getInstance().logout(null);
        finish();
    }

    public static void start() {
        // The current activity may be null; start(Context) then falls back to ActivityTracker's
        // top activity.
        Context topActivity = BaseRawActivity.getCurrentActivity();
        start(topActivity);
    }

    public static void start(Context context) {
        if (context == null) {
            context = ActivityTracker.getInstance().getTopActivity();
        }
        Intent intent = new Intent(context, SettingsActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
