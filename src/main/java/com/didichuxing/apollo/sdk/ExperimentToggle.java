package com.didichuxing.apollo.sdk;

/** The toggle as some callers read it: state and experiment. */
public interface ExperimentToggle extends ToggleInfo {
}
