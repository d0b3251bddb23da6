package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.apollo.sdk.hundredtwentytwopqdprf;

/** {@link ApolloApi} read from the Apollo SDK's cached toggles at each call. */
public final class ApolloService implements ApolloApi {

    private static final ApolloService INSTANCE = new ApolloService();

    private ApolloService() {
    }

    public static ApolloService getInstance() {
        return INSTANCE;
    }

    @Override
    public ApolloApi.Toggle getToggle(String name) {
        final IToggle toggle = Apollo.getToggle(name);
        return new ApolloApi.Toggle() {
            @Override
            public boolean isEnabled() {
                return toggle.allow();
            }

            @Override
            public hundredtwentytwopqdprf getExperiment() {
                return toggle.getExperiment();
            }
        };
    }
}
