package com.didichuxing.apollo.sdk;

/** The toggle as some callers read it: state and experiment. */
public interface hundredtwentytwocnjtatgl {
    boolean hundredtwentytwoemcpvzgpa();

    IExperiment hundredtwentytwovlosrb();
}
