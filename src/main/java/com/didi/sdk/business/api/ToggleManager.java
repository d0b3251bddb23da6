package com.didi.sdk.business.api;

/**
 * The toggles facade the home and business screens read ({@link Apollo}'s toggles).
 */
public class ToggleManager extends Apollo {

    private static final ToggleManager INSTANCE = new ToggleManager();

    protected ToggleManager() {
    }

    public static ToggleManager getInstance() {
        return INSTANCE;
    }
}
