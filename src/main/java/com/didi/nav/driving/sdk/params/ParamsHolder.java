package com.didi.nav.driving.sdk.params;

/** The self-driving navigation's parameters: the scene its route reports are filed under. */
public final class ParamsHolder {

    private static final ParamsHolder INSTANCE = new ParamsHolder();

    private volatile String reportScene = "";

    private ParamsHolder() {
    }

    public static ParamsHolder getInstance() {
        return INSTANCE;
    }

    public String getReportScene() {
        return reportScene;
    }
}
