/*
 * Turns voice bridge results into JavaScript calls in a HybridView's web view. Upload and
 * local-finish results are wrapped in a JSON object with the serialized result under data and a
 * handlerName, then passed to window.didi.bridge._callback.
 */
package com.didi.sdk.foundation.hybrid.customer;

import com.didi.sdk.foundation.hybrid.view.HybridView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VoiceJsCallback implements AbsVoiceBridge.Callback {

    static final String CALLBACK_FUNCTION = "window.didi.bridge._callback";
    final HybridView hybridView;

    public VoiceJsCallback(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    @Override
    public void onUploadFinish(JSONObject result) {
        Map<String, String> map = new HashMap();
        // The result is stored as its string form, so the page receives data as a JSON string
        // rather than a nested object.
        map.put("data", result.toString());
        map.put("handlerName", "voiceUploadFinish");
        evaluate(CALLBACK_FUNCTION, new JSONObject(map));
    }

    @Override
    public void onLocalFinish(JSONObject result) {
        Map<String, String> map = new HashMap();
        map.put("data", result.toString());
        map.put("handlerName", "voiceLocalFinish");
        evaluate(CALLBACK_FUNCTION, new JSONObject(map));
    }

    /**
     * Builds a javascript: URL that calls the function: a null result calls it with no arguments,
     * otherwise the object's text is inlined as the single argument, as in
     * window.didi.bridge._callback({"handlerName":"voiceLocalFinish",...});.
     */
    private void evaluate(String functionName, JSONObject result) {
        if (result == null) {
            hybridView.getWebView().getJavascriptBridge().executeJs("javascript:" +
                    functionName + "();");
        } else {
            hybridView.getWebView().getJavascriptBridge().executeJs("javascript:" +
                    functionName + "(" + result + ");");
        }
    }

    @Override
    public void onEvent(String event) {

    }
}
