/*
 * Home activity that starts the home services when it is created and keeps a soft static reference
 * to itself, so other code can reach the live instance. onCreate builds the page, starts location
 * reporting, map, online-state and broad-order handling, posts a delayed HomeRunnable, handles any
 * scheme link in the launch intent and registers a local receiver for order-safety events.
 * onDestroy releases the receiver, upgrade and banner state. Each onResume checks maintenance and
 * login first, and onNewIntent handles scheme links for an instance that is already running.
 */
package com.peltelin.driver.home.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.api.ConfigManager;
import com.didi.sdk.business.api.ExitManager;
import com.didi.sdk.business.api.HomeInitializer;
import com.didi.sdk.business.api.LocationReportService;
import com.didi.sdk.business.api.LocationService;
import com.didi.sdk.business.api.MapService;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.PlayTaskManager;
import com.didi.sdk.business.api.SchemeJumpManager;
import com.didi.sdk.business.api.SdkUpgradeManager;
import com.didi.sdk.business.api.ServiceContext;
import com.didi.sdk.business.api.ServiceHub;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.sdk.onehotpatch.commonstatic.PatchManager;
import com.didi.sdk.tools.utils.HandlerUtil;
import com.didichuxing.upgrade.helper.UpgradeHelper;
import com.peltelin.driver.R;
import com.peltelin.driver.app.AppContext;
import com.peltelin.driver.app.DriverApplication;
import com.peltelin.driver.base.RawActivity;
import com.peltelin.driver.home.banner.BannerManager;
import com.peltelin.driver.home.main.homepage.HomepageInfo;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.lifecycle.AppLifecycle;
import com.peltelin.driver.modules.AppModules;
import com.peltelin.driver.other.recoverreport.RecoverReportManager;
import com.peltelin.driver.other.upgrade.UpgradeManager;
import com.peltelin.driver.util.FeatureSwitch;
import com.peltelin.driver.util.SafetyDialogUtil;

import java.lang.ref.SoftReference;

public class MainActivity extends RawActivity {

    /**
     * Delay of 4 seconds before schemeRunnable runs after onCreate.
     */
    public static final long DELAY_MILLIS = 4000L;
    /**
     * Gap of 100 ms between moving the task to the back and exiting.
     */
    private static final long EXIT_DELAY_MILLIS = 100L;

    /**
     * A soft reference does not keep the activity alive under memory pressure, so both getters can
     * return null before the first onCreate or after collection.
     */
    private static SoftReference<MainActivity> instanceRef;
    private final BannerManager.Callback bannerCallback = new BannerCallbackImpl(this);
    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy; it acts
     * only while this activity is the top activity.
     */
    BroadcastReceiver orderSafetyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            // Any other action, or another activity on top, is ignored.
            if ("action_show_order_safety_dialog".equals(action) && RawActivity.getTopActivity() != null && RawActivity.getTopActivity() instanceof MainActivity) {
                try {
                    final String toContent = intent.getStringExtra("params_tts");
                    // The TTS text is played before the dialog check, so speech is given even when
                    // no dialog is needed.
                    if (!TextUtils.isEmpty(toContent)) {
                        AppLogger.getInstance().i("Safety Dialog TTS Play:" + toContent);
                        PlayTaskManager.getInstance().play(toContent, 3);
                    }
                    if (SafetyDialogUtil.needsDialog(MainActivity.this)) {
                        SafetyDialogUtil.showDialog(MainActivity.this);
                    }
                } catch (Exception e) {
                    // Errors from playback or the dialog are logged and swallowed, so a broadcast
                    // can never crash the receiver.
                    AppLogger.getInstance().e("safety dialog action exception to play");
                    e.printStackTrace();
                }

            }
        }
    };
    private Runnable schemeRunnable = new HomeRunnable(this);

    /**
     * Returns the same value as getActiveInstance.
     */
    public static MainActivity getInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // ServiceHub sees this activity only between onStart and onStop, because it is
        // unregistered there; the banner callback is released through BannerManager.destroy in
        // onDestroy.
        ServiceHub.getInstance().register(this);
        BannerManager.register(bannerCallback);
    }

    @Override
    protected void onStop() {
        ServiceHub.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen = false;
        // Same config as DriverActivity except for a light status bar.
        config = new BaseRawActivity.Config.Builder()
                .setTitleBarVisible(true)
                .setSwipeBackEnabled(false)
                .setStatusBarLight(true)
                .build();
        setContentView(R.layout.main_activity_layout);
        instanceRef = new SoftReference<>(this);

        LocationReportService.getInstance().start();
        HomeInitializer.getInstance().init(this);

        checkUpgradeTool();

        OnlineStateManager.getInstance().init();
        // onResume tries to cancel this again when the driver is logged in.
        HandlerUtil.postDelayed(schemeRunnable, DELAY_MILLIS);
        ServiceContext.getInstance().setContext(null);

        MapService.getInstance().init();

        BroadOrderManager.getInstance().setListener(new OrderListener(this));

        // Handles a link in the launch intent; links that arrive later go through onNewIntent.
        handleSchemeIntent();
        LocalBroadcastManager.getInstance(this).registerReceiver(orderSafetyReceiver,
                new IntentFilter("action_show_order_safety_dialog"));
        AppModules.Starter.start(getApplication());
        // Orders cut off by a killed app are reported when the home opens on a cold start.
        RecoverReportManager.reportTerminateApp();
    }

    /**
     * Exactly one upgrade path gets disabled: with the switch off SdkUpgradeManager is turned off,
     * and with it on UpgradeManager is turned off.
     */
    private void checkUpgradeTool() {
        if (!FeatureSwitch.Switcher.isEnabled("driver_upgrade_tool_switcher")) {
            SdkUpgradeManager.getInstance().setEnabled(false);
        } else {
            UpgradeManager.getInstance().setEnabled(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in handleSchemeIntent would return the launch intent and
        // handle its old link again.
        setIntent(intent);
        handleSchemeIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogger.getInstance().d(TAG, "Server time dValue " + ConfigManager.getInstance().getConfig().getServerTime());
        // Maintenance wins over everything below: no login, push start or safety dialog runs while
        // it is set.
        if (ConfigManager.getInstance().getConfig().isMaintenance()) {
            showMaintenance();
            return;
        }
        // When logged in, the delayed runnable is cancelled and nothing else runs; push and the
        // login flow start only for a driver who is not logged in.
        if (PassportManager.isLogin()) {
            handler.removeCallbacks(schemeRunnable);
            return;
        }
        // The safety dialog is checked only when DriverApplication reports the app as not in the
        // foreground.
        if (!DriverApplication.getInstance().isForeground()) {
            showSafetyDialogIfNeeded();
        }
        PushService.getInstance().start();
        // Not signed in: the login flow opens on top of the home.
        PassportManager.getInstance().startLogin(this);
    }

    @Override
    protected void onDestroy() {
        AppLogger.getInstance().i("------mainactivity onDestroy--");
        AppLifecycle.release();
        try {
            // LocalBroadcastManager keeps one instance per application, so the app context reaches
            // the same manager used at registration; a failed unregister is only printed.
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(orderSafetyReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UpgradeHelper.getInstance().release();
        PatchManager.checkHasNewPatchAndKillProcess(this);

        BannerManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppLogger.getInstance().d(TAG, ">> onWindowFocusChanged " + hasFocus);
    }

    @Override
    public void onBackPressed() {
        try {
            // The task is sent to the background instead of the activity finishing; a failure here
            // is ignored.
            moveTaskToBack(true);
        } catch (Exception ex) {
            // ignore
        }

        // When the online-state manager reports the case as handled, the app stays in the
        // background instead of exiting.
        if (OnlineStateManager.getInstance().isHandled()) {
            return;
        }

        HandlerUtil.postDelayed(() -> exitApp(), EXIT_DELAY_MILLIS);
    }

    private static void exitApp() {
        ExitManager.getInstance().exit();
    }

    private void showSafetyDialogIfNeeded() {
        if (LocationService.getInstance().needsSafetyDialog()) {
            showSafetyDialog();
        }
    }

    private void handleSchemeIntent() {
        Uri uri = getIntent().getData();
        // A null URI or a scheme other than SchemeJumpManager's is ignored.
        if (uri != null && SchemeJumpManager.getInstance().getScheme().equals(uri.getScheme())) {
            AppLogger.getInstance().i("doSchemeJump", "url： " + uri.toString());
            SchemeJumpManager.getInstance().handleUri(uri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is forwarded to ServiceContext; other codes go no further than the
        // base class.
        if (requestCode == 111) {
            ServiceContext.getInstance().onResult();
        }
    }

    public static MainActivity getActiveInstance() {
        return instanceRef != null ? instanceRef.get() : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {

        }
        return true;
    }

    public void onMenuData(NIndexMenuResponse menuResponse) {

    }

    public void onPageChanged() {

    }

    public void onHomepageData(HomepageInfo homepageInfo) {

    }

}
