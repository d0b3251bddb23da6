package com.peltelin.driver.modules;

import android.app.Application;

import com.didi.sdk.business.api.hundredtwentytwovlosrb.PushConfig;
import com.didi.sdk.business.api.push.PushApi;
import com.didi.sdk.business.api.push.PushService;
import com.didi.sdk.foundation.push.didi.DiPushCenter;

/**
 * The app shell's modules that start once the home screen is up (after the Application's inits).
 */
public final class AppModules {

    private AppModules() {
    }

    public static final class Starter {

        private static Application startedFor;

        private Starter() {
        }

        /** Starts the modules once per application; later calls do nothing. */
        public static synchronized void start(Application app) {
            if (startedFor == app) {
                return;
            }
            startedFor = app;
            startPush(app);
        }

        /**
         * The push centre: its listeners (the DMC receivers listed in META-INF/services among them)
         * are registered now; the connection opens now when a driver is already signed in, and at a
         * later sign-in through the centre's login listener.
         */
        private static void startPush(Application app) {
            // a push ticket the server calls expired is renewed (passport pushTicket) rather than signing out
            PushApi.getInstance().setConfig(new PushConfig(true, null));
            DiPushCenter.INSTANCE.init(app);
            PushService.getInstance().setStarter(new Runnable() {
                @Override
                public void run() {
                    DiPushCenter.INSTANCE.start();
                }
            });
            DiPushCenter.INSTANCE.start();
        }
    }
}
