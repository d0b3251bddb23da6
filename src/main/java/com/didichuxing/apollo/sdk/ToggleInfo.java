package com.didichuxing.apollo.sdk;

/** The toggle as some callers read it: state and experiment. */
public interface ToggleInfo {
    boolean allow();

    IExperiment getExperiment();
}
