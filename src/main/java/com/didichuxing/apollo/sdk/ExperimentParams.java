package com.didichuxing.apollo.sdk;

/** The experiment as some callers read it: a parameter with a default. */
public interface ExperimentParams {
    <T> T getParam(String paramName, T defaultValue);
}
