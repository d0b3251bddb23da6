// Stand-in for React Native's new-architecture entry point: React Native's runtime can't run here (see com/facebook/react).
package com.facebook.react.defaults;

/** Turns on the new architecture (TurboModules, Fabric, bridgeless) for the hosts made after it. */
public final class DefaultNewArchitectureEntryPoint {
    private static volatile boolean loaded;

    private DefaultNewArchitectureEntryPoint() {
    }

    public static void load() {
        loaded = true;
    }

    public static boolean getTurboModulesEnabled() {
        return loaded;
    }

    public static boolean getFabricEnabled() {
        return loaded;
    }

    public static boolean getBridgelessEnabled() {
        return loaded;
    }
}
