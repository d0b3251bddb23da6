/*
 * Supplies the snapshot for the "wsg_time_sign" toggle: buildJson reads it through
 * Apollo.getBooleanToggle and encodes it as JSON for SafetyApollo's cache.
 */
package com.didi.security.wireless.apollo;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import org.json.JSONObject;

public class SignTimeApolloConfig extends SafetyApollo.ApolloConfig {
    @Override
    public String getName() {
        return "wsg_time_sign";
    }

    @Override
    public String buildJson() {
        try {
            JSONObject json = new JSONObject();
            IToggle toggle = Apollo.getBooleanToggle(getName(), false);
            // Allowed with threshold 300 and rate 0.5 gives
            // {"allow":1,"sign_time_threshold":300,"rate":0.5}; a missing or disallowed toggle
            // gives {"allow":0}.
            if (toggle != null && toggle.isAllow()) {
                json.put("allow", 1);
                IExperiment experiment = toggle.getExperiment();
                if (experiment != null) {
                    json.put("sign_time_threshold", experiment.getInteger("sign_time_threshold", 0));
                    json.put("rate", experiment.getDouble("rate", 0.0));
                }
            } else {
                json.put("allow", 0);
            }
            return json.toString();
        } catch (Throwable e) {
            // Null makes scheduleSave skip the write.
            return null;
        }
    }
}
