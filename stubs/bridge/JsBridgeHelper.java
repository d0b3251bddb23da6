// Stand-in for the JS bridge SDK's helper (bridge.JsBridgeHelper): not served; dispatches the page's calls to the registered handlers and answers through the page's callback function.
package bridge;

import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page calls a native function either through the JS interface ({@code DidiJSBridge.postMessage(json)})
 * or by loading {@code didibridge://call?handler=NAME&data=DATA&callbackId=ID}; the helper runs the handler
 * registered under NAME and answers with {@code javascript:DidiJSBridge._handleResponse(ID, ANSWER)}.
 */
public class JsBridgeHelper {
    public static final String SCHEME = "didibridge";
    public static final String JS_INTERFACE = "DidiJSBridge";

    private final WeakReference<WebView> webViewRef;
    private final Map<String, BridgeHandler> handlers = new ConcurrentHashMap<>();

    public JsBridgeHelper(WeakReference<WebView> webViewRef) {
        this.webViewRef = webViewRef;
        WebView webView = webViewRef.get();
        if (webView != null) {
            webView.addJavascriptInterface(this, JS_INTERFACE);
        }
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (name != null && handler != null) {
            handlers.put(name, handler);
        }
    }

    public void unregisterHandler(String name) {
        handlers.remove(name);
    }

    /** A call posted by the page as {"handlerName":..., "data":..., "callbackId":...}. */
    @JavascriptInterface
    public void postMessage(String json) {
        try {
            JSONObject msg = new JSONObject(json);
            dispatch(msg.optString("handlerName"), msg.optString("data", null), msg.optString("callbackId", null));
        } catch (JSONException e) {
            // not a bridge message
        }
    }

    /** True when the url was a bridge call (and was dispatched). */
    public boolean handleUrl(String url) {
        if (url == null || !url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        dispatch(uri.getQueryParameter("handler"), uri.getQueryParameter("data"), uri.getQueryParameter("callbackId"));
        return true;
    }

    private void dispatch(String name, String data, final String callbackId) {
        BridgeHandler handler = name == null ? null : handlers.get(name);
        if (handler == null) {
            respond(callbackId, JSONObject.quote("{\"status\":\"no_handler\"}"));
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
                respond(callbackId, answer == null ? "null" : JSONObject.quote(answer));
            }
        });
    }

    private void respond(String callbackId, String quotedAnswer) {
        WebView webView = webViewRef.get();
        if (webView == null || callbackId == null) {
            return;
        }
        webView.loadUrl("javascript:" + JS_INTERFACE + "._handleResponse(" + JSONObject.quote(callbackId) + "," + quotedAnswer + ")");
    }
}
