// Stand-in for the Omega SDK's feedback floating view: not served; tracks whether it is set up.
package com.didichuxing.omega.sdk.uicomponents.floatingview;

public final class FloatingViewApi {
    private static volatile boolean inited;

    private FloatingViewApi() {
    }

    public static void init() {
        inited = true;
    }

    public static void uninit() {
        inited = false;
    }

    public static boolean isInited() {
        return inited;
    }
}
