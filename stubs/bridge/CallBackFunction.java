// Stand-in for the JS bridge SDK's answer callback (bridge.CallBackFunction): not served; carries a handler's answer back to the page.
package bridge;

/** Hands a handler's answer back to the calling page. */
public interface CallBackFunction {
    void onCallBack(String data);
}
