// Stand-in for the door-god SDK's request delegate (com.didi.safety.god.http.HttpDelegate): not served; the app's hook into the SDK's requests.
package com.didi.safety.god.http;

import java.util.Map;

public interface HttpDelegate {
    void setFlag(boolean flag);

    void setPaused(boolean paused);

    /** Adds the app's parameters to a request's. */
    void addParams(Map<String, Object> params);
}
