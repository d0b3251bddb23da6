package com.peltelin.driver.app;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.business.api.ActivityRouter;
import com.dalterio.sdk.safetyguard.business.SafetyGuardCore;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.AppLaunchState;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenter;
import com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim.MsgCenterConfig;
import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.foundation.passport.PassportManager;
import com.didi.onehybrid.FusionEngine;
import com.peltelin.driver.app.third.apollo.ApolloInitHelper;
import com.peltelin.driver.app.third.config.ConfigInitHelper;
import com.peltelin.driver.app.third.drn.DRNInitHelper;
import com.peltelin.driver.app.third.hybrid.HybridInitHelper;
import com.peltelin.driver.app.third.location.LocationInitHelper;
import com.peltelin.driver.app.third.log.LogInitHelper;
import com.peltelin.driver.app.third.net.NetInit;
import com.peltelin.driver.app.third.pay.PayInitHelper;
import com.peltelin.driver.app.third.permission.PermissionInitHelper;
import com.peltelin.driver.app.third.prism.PrismInitHelper;
import com.peltelin.driver.app.third.safetygod.SafetyGodInitHelper;
import com.peltelin.driver.app.third.toast.ToastInitHelper;
import com.peltelin.driver.app.third.track.TrackInitHelper;
import com.peltelin.driver.app.third.upgrade.UpgradeInitHelper;
import com.didi.sdk.business.api.FaceVerifyContext;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.SecurityHelper;
import com.didi.sdk.business.api.SecurityInitParams;
import com.didi.speech.res.SpeechResManager;
import com.peltelin.driver.app.third.httpdns.HttpDnsInitHelper;
import com.peltelin.driver.app.third.smartcall.SmartCallInitHelper;
import com.peltelin.driver.app.third.teemo.TeemoInitHelper;
import com.peltelin.driver.app.third.tracker.TrackerInitHelper;
import com.peltelin.driver.lifecycle.AppLifecycle;
import com.peltelin.driver.message.HHCardFactory;
import com.peltelin.driver.order_serving.serving.OrderServingActivity;
import com.didi.sdk.business.broadorder.view.BroadOrderActivity;
import com.peltelin.driver.app.third.broadorder.BroadOrderInitHelper;
import com.peltelin.driver.app.third.audiorecorder.AudioRecorderInitHelper;
import com.didi.sdk.tools.widgets.graystyle.GreyStyleManager;
import com.peltelin.driver.gray.DriverGreyStyleFlagStorage;
import com.peltelin.driver.other.lang.LanguageManager;
import com.peltelin.driver.gray.GrayWhitePages;
import com.peltelin.driver.gray.net.DriverGreyStyleFlagRequest;

/**
 * The driver app's Application (manifest android:name). onCreate sets the app context, follows
 * the activities and runs the third-party and SDK inits of app/third in the order they depend on
 * each other: logging first, then the remote config (Apollo) and app config that the later inits
 * read, then the services built on them.
 */
public class DriverApplication extends Application {

    private static DriverApplication instance;

    public static DriverApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContext.init(this);
        AppInfo.getInstance().setAppId(AppConfig.APP_ID);
        AppLifecycle.register(this);
        ActivityStackHelper.init(this);
        AppLaunchState.getInstance().init(this);
        ActivityRouter.getInstance().register(ActivityRouter.PAGE_SERVING, OrderServingActivity.class);
        ActivityRouter.getInstance().register(ActivityRouter.PAGE_BROAD_ORDER, BroadOrderActivity.class);
        initThirdParty();
        // The app's resources follow the saved language, or the device's mapped onto the supported ones.
        LanguageManager.getInstance().registerLocaleReceiver();
    }

    /** Whether one of the app's activities is started. */
    public boolean isForeground() {
        return AppLifecycle.isForeground();
    }

    /** The installed version's name, as the settings and about pages show it. */
    public String getVersionName() {
        return AppInfo.getInstance().getVersionName();
    }

    /** Whether a driver is signed in. */
    public boolean isLogin() {
        return DriverInfoService.getInstance().isLogin();
    }

    /** Client type the driver app reports to the pay and safety SDKs (PayInitHelper's type). */
    private static final int CLIENT_TYPE_DRIVER = 2;

    private void initThirdParty() {
        // Logging first: every later init logs through Logger2.
        LogInitHelper.init(this);
        // Toggles next: the network privacy strategy and the location config read them.
        ApolloInitHelper.init(this);
        NetInit.init(this);
        ConfigInitHelper.init(this);
        // The login SDK logs through Logger2 and sends the common parameters set up above.
        PassportManager.getInstance().init(this);
        // Location reads the location host set by the config and the Apollo city-update toggle;
        // the business SDK then syncs the online state. Both come before the modules using them.
        LocationInitHelper.init(this);
        PermissionInitHelper.init(this);
        // The web container that the hybrid pages and their bridge run in.
        FusionEngine.init(this, HybridInitHelper.fusionConfig());
        // DRN pages send their requests through a net engine on the API base URL set above.
        DRNInitHelper.init(this);
        TrackInitHelper.init(this);
        ToastInitHelper.init(this);
        PayInitHelper.init(this);
        SafetyGuardCore.getInstance().init(this, CLIENT_TYPE_DRIVER,
                AppInfo.getInstance().getVersionName(), AppInfo.getInstance().getAppId());
        SafetyGuardCore.getInstance().setHost(ApiConfig.getInstance().getBaseUrl());
        UpgradeInitHelper.init(this);
        PrismInitHelper.init(this);
        SafetyGodInitHelper.init(this);
        BroadOrderInitHelper.init(this);
        AudioRecorderInitHelper.init(this);
        // The message centre draws its cards through the app's card factory.
        MsgCenter.initialize(new MsgCenterConfig.Builder().cardFactory(new HHCardFactory()).build());
        // The white-listed pages turn grey when the server's flag says so.
        GreyStyleManager.init(this, new DriverGreyStyleFlagRequest(), new DriverGreyStyleFlagStorage(this),
                GrayWhitePages.getWhitePages());
        // Face checks go to the face gateway on the driver API's host.
        FaceVerifyService.getInstance().init(() -> new FaceVerifyContext.Config(this,
                ApiConfig.getInstance().getBaseUrl(), AppInfo.getInstance().isDebug(), AppInfo.getInstance().getAppId()));
        SecurityHelper.getInstance().init(new SecurityInitParams.Builder().build(this));
        SmartCallInitHelper.init(this);
        SpeechResManager.Companion.getInstance().init(this);
        HttpDnsInitHelper.init(this);
        TeemoInitHelper.init();
        TrackerInitHelper.init();
    }
}
