// Stand-in for the navigation SDK's JsonResult: the map/navigation engine SDK is not served; an answer of the route server: code, message, body.
package com.didi.navi.outer.json;

public class JsonResult {
    public int code;
    public String message;
    public String body;

    public JsonResult(int code, String message, String body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
