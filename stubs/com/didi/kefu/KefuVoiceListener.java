// Stand-in for the customer-service voice SDK's listener (com.didi.kefu): not served; what the voice bridge reports to the page.
package com.didi.kefu;

import org.json.JSONObject;

/** Hears the customer-service voice session: a local recording finished, an upload answered, an event. */
public interface KefuVoiceListener {

    void onUploadFinish(JSONObject jsonObj);

    void onLocalFinish(JSONObject jsonObj);

    void onEvent(String event);
}
