package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ExperimentToggle;

/** The Apollo experiments the pages read: the toggle of that name, with its parameters. */
public final class ExperimentProvider {

    private static final ExperimentProvider INSTANCE = new ExperimentProvider();

    private ExperimentProvider() {
    }

    public static ExperimentProvider getInstance() {
        return INSTANCE;
    }

    /** The named toggle; an unknown one is off and carries an empty experiment. */
    public ExperimentToggle getExperiment(String name) {
        return Apollo.getToggle(name);
    }
}
