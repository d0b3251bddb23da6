package com.peltelin.driver.util;

/** The app shell's on/off switches, read from the Apollo toggles ({@link FeatureSwitch}). */
public final class SwitchConfig {

    public static final Switches switches = new Switches();

    private SwitchConfig() {
    }

    public static final class Switches {

        private Switches() {
        }

        /** Whether the named switch is on; an unknown one is off. */
        public boolean getSwitch(String name) {
            return FeatureSwitch.Switcher.isEnabled(name);
        }
    }
}
