package com.didi.sdk.business.api;

/**
 * The toggle type that {@link ToggleManager} hands out.
 */
public final class ToggleApi {

    /** One Apollo toggle: isEnabled() and its experiment. */
    public interface IToggle extends com.didichuxing.apollo.sdk.IToggle {
    }

    private ToggleApi() {
    }
}
