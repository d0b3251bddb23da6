package com.didichuxing.apollo.sdk.log;

import com.didichuxing.apollo.sdk.IToggle;

/** One read of a toggle: its name, the toggle read and its experiment key. */
public class ApolloLog {
    private final IToggle toggle;

    public ApolloLog(IToggle toggle) {
        this.toggle = toggle;
    }

    public String name() {
        return toggle == null ? "" : toggle.getName();
    }

    public IToggle toggle() {
        return toggle;
    }

    public String testKey() {
        return toggle == null ? "" : toggle.getExperiment().getKey();
    }
}
