// Stand-in for the safety SDK's callback holder (com.didi.safety.common.CallbackHolder): not served; keeps the page's callback of the running flow.
package com.didi.safety.common;

public final class CallbackHolder {
    private static volatile Object callback;

    private CallbackHolder() {}

    public static void setCallback(Object cb) {
        callback = cb;
    }

    public static Object getCallback() {
        return callback;
    }
}
