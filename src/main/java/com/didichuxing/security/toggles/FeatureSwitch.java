/*
 * Reports the toggle as on: isEnabled returns true unconditionally, reading no state.
 */
package com.didichuxing.security.toggles;

public class FeatureSwitch {

    public static boolean isEnabled() {
        return true;
    }
}
