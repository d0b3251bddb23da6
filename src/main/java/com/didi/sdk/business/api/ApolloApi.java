package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.ExperimentParams;

/** The Apollo reads the app shell's pages make through {@link ApolloService}. */
public interface ApolloApi {

    /** One toggle: on or off for this client, and the experiment's parameters. */
    interface Toggle {
        boolean isEnabled();

        ExperimentParams getExperiment();
    }

    Toggle getToggle(String name);
}
