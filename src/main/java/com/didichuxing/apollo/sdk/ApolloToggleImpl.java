package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

/**
 * A toggle as the server sent it ({"name", "allow", "namespace", "experiment"}), or a local one
 * made from a default when the server sent none for the name.
 */
public class ApolloToggleImpl implements IToggle {
    private final String name;
    private final boolean allow;
    private final String namespace;
    private final IExperiment experiment;
    private final boolean fromServer;

    public ApolloToggleImpl(String name, boolean allow, String namespace, IExperiment experiment, boolean fromServer) {
        this.name = name == null ? "" : name;
        this.allow = allow;
        this.namespace = namespace;
        this.experiment = experiment == null ? new EmptyExperiment() : experiment;
        this.fromServer = fromServer;
    }

    /** A toggle the server did not send: allows as the caller's default says, no experiment. */
    public static ApolloToggleImpl absent(String name, boolean defaultAllow) {
        return new ApolloToggleImpl(name, defaultAllow, null, null, false);
    }

    public static ApolloToggleImpl fromJson(JSONObject json, String defaultNamespace) {
        JSONObject exp = json.optJSONObject("experiment");
        Object allow = json.opt("allow");
        boolean allowed = allow instanceof Boolean ? (Boolean) allow
                : allow instanceof Number ? ((Number) allow).intValue() == 1
                : "1".equals(String.valueOf(allow)) || "true".equalsIgnoreCase(String.valueOf(allow));
        return new ApolloToggleImpl(json.optString("name"), allowed,
                json.optString("namespace", defaultNamespace),
                exp == null ? null : ApolloExperiment.fromJson(exp), true);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean allow() {
        return allow;
    }

    @Override
    public IExperiment getExperiment() {
        return experiment;
    }

    @Override
    public ToggleConfig getConfig() {
        if (experiment instanceof ApolloExperiment) {
            return ((ApolloExperiment) experiment).getConfig();
        }
        return new ParamMapConfig(null);
    }

    public String getNamespace() {
        return namespace;
    }

    /** Whether the server sent this toggle, as opposed to a default made locally. */
    public boolean isFromServer() {
        return fromServer;
    }

    /** The form the toggle cache keeps. */
    public JSONObject toCacheJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("allow", allow ? 1 : 0);
            if (namespace != null) {
                json.put("namespace", namespace);
            }
            if (experiment instanceof ApolloExperiment) {
                json.put("experiment", experiment.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return toCacheJson().toString();
    }
}
