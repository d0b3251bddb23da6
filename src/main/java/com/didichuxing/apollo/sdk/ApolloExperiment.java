package com.didichuxing.apollo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** An experiment as the server sent it: {"testKey": ..., "group": ..., "params": {...}}. */
public class ApolloExperiment implements IExperiment {
    private final String key;
    private final String name;
    private final ParamMapConfig params;

    public ApolloExperiment(String key, String name, ParamMapConfig params) {
        this.key = key == null ? "" : key;
        this.name = name == null ? "" : name;
        this.params = params == null ? new ParamMapConfig(null) : params;
    }

    public static ApolloExperiment fromJson(JSONObject json) {
        return new ApolloExperiment(json.optString("testKey", ""), json.optString("group", ""),
                ParamMapConfig.fromJson(json.optJSONObject("params")));
    }

    public ParamMapConfig getConfig() {
        return params;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getString(String paramName, String defaultValue) {
        return params.getValue(paramName, defaultValue);
    }

    @Override
    public int getInt(String paramName, Integer defaultValue) {
        return params.getValue(paramName, defaultValue);
    }

    @Override
    public double getDouble(String paramName, Double defaultValue) {
        return params.getValue(paramName, defaultValue);
    }

    @Override
    public <T> T getObject(String paramName, T defaultValue) {
        return params.getValue(paramName, defaultValue);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("testKey", key);
            json.put("group", name);
            json.put("params", params.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
