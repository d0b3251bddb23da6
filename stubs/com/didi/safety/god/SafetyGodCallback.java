// Stand-in for the SafetyGod (document/face capture) SDK's result callback: outside code the app configures.
package com.didi.safety.god;

import org.json.JSONObject;

public interface SafetyGodCallback {
    void onData(JSONObject jsonObject);

    void openUrl(String url);
}
