package com.peltelin.driver.app;

import android.app.Application;
import android.content.Context;

import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.api.DriverInfoService;
import com.peltelin.driver.app.third.config.ConfigInitHelper;
import com.peltelin.driver.app.third.net.NetInit;
import com.peltelin.driver.lifecycle.AppLifecycle;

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
        AppLifecycle.register(this);
        ActivityStackHelper.init(this);
        initThirdParty();
    }

    /** Whether one of the app's activities is started. */
    public boolean isForeground() {
        return AppLifecycle.isForeground();
    }

    /** Whether a driver is signed in. */
    public boolean isLogin() {
        return DriverInfoService.getInstance().isLogin();
    }

    private void initThirdParty() {
        NetInit.init(this);
        ConfigInitHelper.init(this);
    }
}
