// Stand-in for the capture SDK's result (com.didi.safety.shannon.sdk.result.ResultInfo): not served.
package com.didi.safety.shannon.sdk.result;

import org.json.JSONObject;

public class ResultInfo {
    private int code;
    private String message;
    private JSONObject data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public JSONObject getData() { return data; }
    public void setData(JSONObject data) { this.data = data; }
}
