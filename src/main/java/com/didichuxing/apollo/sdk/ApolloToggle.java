package com.didichuxing.apollo.sdk;

import com.didichuxing.apollo.sdk.jsbridge.IJson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A toggle as every caller reads it (IToggle is the same type under its usual name): its name, whether it allows the feature for this client, and the experiment (never
 * null: an EmptyExperiment when the server sent none).
 */
public interface ApolloToggle extends Toggle, ToggleInfo, ExperimentToggle, IJson {
    String getName();

    @Override
    boolean allow();

    @Override
    IExperiment getExperiment();

    /** The experiment's parameters. */
    ToggleConfig getConfig();

    default boolean isAllow() {
        return allow();
    }

    default boolean isAllowed() {
        return allow();
    }

    default boolean isOn() {
        return allow();
    }

    default boolean isEnabled() {
        return allow();
    }

    default Boolean getValue() {
        return allow();
    }

    default IExperiment experiment() {
        return getExperiment();
    }

    default ToggleConfig config() {
        return getConfig();
    }

    default ToggleConfig params() {
        return getConfig();
    }

    default ToggleConfig getParams() {
        return getConfig();
    }

    @Override
    default JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", getName());
            json.put("allow", allow());
            json.put("experiment", getExperiment().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
