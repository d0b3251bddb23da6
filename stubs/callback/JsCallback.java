// Stand-in for the hybrid SDK's JS callback type (callback.JsCallback): not served; hands a native answer back to the page.
package callback;

public interface JsCallback {
    void onCallBack(Object... args);
}
