package com.peltelin.driver.util;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * Feature switches of the app shell, read from the remote config (Apollo toggles).
 */
public final class FeatureSwitch {

    private FeatureSwitch() {
    }

    public static final class Switcher {

        private Switcher() {
        }

        /** Whether the named toggle is on; an unknown toggle, or a failing lookup, is off. */
        public static boolean isEnabled(String name) {
            try {
                IToggle toggle = Apollo.getToggle(name);
                return toggle != null && toggle.allow();
            } catch (RuntimeException e) {
                return false;
            }
        }
    }
}
