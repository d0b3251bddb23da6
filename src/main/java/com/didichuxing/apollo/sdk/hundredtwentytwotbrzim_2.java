package com.didichuxing.apollo.sdk;

/** Static toggle reads under the name some callers use; the same toggles as {@link Apollo}. */
public final class hundredtwentytwotbrzim_2 {
    private hundredtwentytwotbrzim_2() {}

    public static IToggle hundredtwentytwotbrzim(String key) {
        return Apollo.getToggle(key);
    }

    /** Told once the cached toggles are loaded (at once if they already are). */
    public static void hundredtwentytwotbrzim(final com.didichuxing.apollo.sdk.observer.CacheLoadedCallback listener) {
        if (listener != null) {
            Apollo.addCacheLoadedListener(listener::onCacheAlreadyLoaded);
        }
    }

    /** Told whenever a fetch changed the toggles. */
    public static void hundredtwentytwotbrzim(final com.didichuxing.apollo.sdk.observer.ToggleChangeListener listener) {
        if (listener != null) {
            Apollo.addToggleStateListener(listener::onStateChanged);
        }
    }

    public static IToggle hundredtwentytwotbrzim(String key, boolean defaultValue) {
        return Apollo.getBooleanToggle(key, defaultValue);
    }
}
