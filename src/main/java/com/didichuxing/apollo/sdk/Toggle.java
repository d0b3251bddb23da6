package com.didichuxing.apollo.sdk;

/** The on/off state of one toggle and the experiment it carries. */
public interface Toggle {
    boolean allow();

    IExperiment getExperiment();
}
