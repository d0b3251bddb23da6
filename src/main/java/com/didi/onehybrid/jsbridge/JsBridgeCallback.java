package com.didi.onehybrid.jsbridge;

/** A native flow's answer to the page that started it: the values go back to the page's JS. */
public interface JsBridgeCallback {
    void onCallBack(Object... result);
}
