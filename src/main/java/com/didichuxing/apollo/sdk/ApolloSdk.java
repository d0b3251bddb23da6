package com.didichuxing.apollo.sdk;

/** Static toggle reads for the SDK modules; the same toggles as {@link Apollo}. */
public final class ApolloSdk {
    private ApolloSdk() {}

    public static IToggle getToggle(String key) {
        return Apollo.getToggle(key);
    }

    public static IToggle getToggle(String key, boolean defaultValue) {
        return Apollo.getBooleanToggle(key, defaultValue);
    }
}
