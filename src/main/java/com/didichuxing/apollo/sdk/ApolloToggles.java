package com.didichuxing.apollo.sdk;

/** Static toggle reads under the name some callers use; the same toggles as {@link Apollo}. */
public final class ApolloToggles {
    private ApolloToggles() {}

    public static IToggle getToggle(String key) {
        return Apollo.getToggle(key);
    }

    /** Told once the cached toggles are loaded (at once if they already are). */
    public static void addCacheLoadedCallback(final com.didichuxing.apollo.sdk.observer.CacheLoadedCallback listener) {
        if (listener != null) {
            Apollo.addCacheLoadedListener(listener::onCacheAlreadyLoaded);
        }
    }

    /** Told whenever a fetch changed the toggles. */
    public static void addToggleChangeListener(final com.didichuxing.apollo.sdk.observer.ToggleChangeListener listener) {
        if (listener != null) {
            Apollo.addToggleStateListener(listener::onStateChanged);
        }
    }

    public static IToggle getToggle(String key, boolean defaultValue) {
        return Apollo.getBooleanToggle(key, defaultValue);
    }
}
