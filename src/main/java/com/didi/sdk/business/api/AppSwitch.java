package com.didi.sdk.business.api;

/** App-wide switches that the host sets; all off until it does. */
public final class AppSwitch {

    private static final AppSwitch INSTANCE = new AppSwitch();

    private volatile boolean killDetectDisabled;

    private AppSwitch() {
    }

    public static AppSwitch getInstance() {
        return INSTANCE;
    }

    /** Whether the app leaves its process alive after its last page closed (no kill detection). */
    public boolean isKillDetectDisabled() {
        return killDetectDisabled;
    }

    public void setKillDetectDisabled(boolean disabled) {
        killDetectDisabled = disabled;
    }
}
