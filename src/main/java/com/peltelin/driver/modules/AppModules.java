package com.peltelin.driver.modules;

import android.app.Application;

/**
 * The app shell's modules that start once the home screen is up (after the Application's inits).
 */
public final class AppModules {

    private AppModules() {
    }

    public static final class Starter {

        private static boolean started;

        private Starter() {
        }

        /** Starts the modules; later calls do nothing. */
        public static synchronized void start(Application app) {
            if (started) {
                return;
            }
            started = true;
        }
    }
}
