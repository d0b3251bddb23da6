/*
 * Supplies the snapshot for the toggle named "wsg_time_wsgenv", built from two literals; buildJson
 * turns it into JSON for SafetyApollo's cache.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class WsgenvTimeApolloConfig extends SafetyApollo.ApolloConfig {
    @Override
    public String getName() {
        return "wsg_time_" + "wsgenv";
    }

    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            IToggle toggle = Apollo.getBooleanToggle(getName(), false);
            // When the toggle allows it, a present experiment adds five fields, with missing ones
            // falling back to "" for strings, 0 for integers and 0.0 for rate. A null experiment
            // leaves only "allow":1.
            if (toggle != null && toggle.isAllow()) {
                json.put("allow", 1);
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    json.put("event_type_keyword", experiment.getString("event_type_keyword", ""));
                    json.put("wsgenv_time_threshold", experiment.getInteger("wsgenv_time_threshold", 0));
                    json.put("field_time_threshold", experiment.getInteger("field_time_threshold", 0));
                    json.put("field", experiment.getString("field", ""));
                    json.put("rate", experiment.getDouble("rate", 0.0));
                }
            } else {
                json.put("allow", 0);
            }
            return json.toString();
        } catch (Throwable e) {
            // Any failure yields null, so no file is written.
            return null;
        }
    }
}
