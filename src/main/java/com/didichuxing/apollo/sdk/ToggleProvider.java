package com.didichuxing.apollo.sdk;

/** Static toggle reads; the same toggles as {@link Apollo}. */
public final class ToggleProvider {
    private ToggleProvider() {}

    public static IToggle getToggle(String key) {
        return Apollo.getToggle(key);
    }
}
