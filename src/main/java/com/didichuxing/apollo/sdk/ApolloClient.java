package com.didichuxing.apollo.sdk;

/** Static toggle reads for client modules; the same toggles as {@link Apollo}. */
public final class ApolloClient {
    private ApolloClient() {}

    public static IToggle getToggle(String key) {
        return Apollo.getToggle(key);
    }
}
