// Stand-in for the DF SDK's web callback type (jscallback.JsCallback2): not served; receives the JSON answer for the page.
package jscallback;

import org.json.JSONObject;

public interface JsCallback2 {
    void onCallBack(JSONObject data);
}
