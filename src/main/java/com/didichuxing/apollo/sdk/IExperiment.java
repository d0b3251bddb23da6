package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.jsbridge.IJson;

/**
 * The experiment a toggle puts the client in: its key, group name and parameters. Every getter
 * answers the caller's default when the parameter is absent.
 */
public interface IExperiment extends IJson, ExperimentParams {
    String getKey();

    /** The group the client was put in. */
    String getName();

    String getString(String paramName, String defaultValue);

    int getInt(String paramName, Integer defaultValue);

    double getDouble(String paramName, Double defaultValue);

    /** The parameter converted to the default's type (Integer, Long, Double, Boolean, String). */
    <T> T getObject(String paramName, T defaultValue);

    @Override
    default <T> T getParam(String paramName, T defaultValue) {
        return getObject(paramName, defaultValue);
    }

    default <T> T getParameter(String paramName, T defaultValue) {
        return getObject(paramName, defaultValue);
    }

    default <T> T getValue(String paramName, T defaultValue) {
        return getObject(paramName, defaultValue);
    }

    default String getStringParam(String paramName, String defaultValue) {
        return getString(paramName, defaultValue);
    }

    default int getInteger(String paramName, Integer defaultValue) {
        return getInt(paramName, defaultValue);
    }

    default int getIntParam(String paramName, int defaultValue) {
        return getInt(paramName, defaultValue);
    }

    default String getGroupName() {
        return getName();
    }
}
