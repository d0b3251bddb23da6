package com.didi.nav.sdk.driver.data;

/** Where a driver navigation was started from. */
public enum NavSource {
    /** Self-driving to a place picked on the heat map (scene 4). */
    HEAT(4);

    private final int value;

    NavSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
