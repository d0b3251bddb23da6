// Stand-in for the one-SDK's collection result (com.didi.safety.onesdk.CollectResult): the one-SDK is not served.
package com.didi.safety.onesdk;

import org.json.JSONObject;

public class CollectResult {
    public final int code;
    public final String message;
    public final String oneId;
    public final JSONObject result;

    public CollectResult(int code, String message, String oneId, JSONObject result) {
        this.code = code;
        this.message = message == null ? "" : message;
        this.oneId = oneId;
        this.result = result;
    }

    @Override
    public String toString() {
        return "CollectResult{code=" + code + ", message=" + message + ", oneId=" + oneId + "}";
    }
}
