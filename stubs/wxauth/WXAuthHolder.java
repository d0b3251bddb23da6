// Stand-in for the WeChat auth entry's holder (short package wxauth): not in the first commit; WeChat's answers go to the callback last set.
package wxauth;

/** Keeps the callback WeChat's auth answer goes to (the latest one set wins). */
public final class WXAuthHolder {

    private static WXAuthCallback callback;

    private WXAuthHolder() {
    }

    public static synchronized void setCallback(WXAuthCallback authCallback) {
        callback = authCallback;
    }

    public static synchronized WXAuthCallback getCallback() {
        return callback;
    }
}
