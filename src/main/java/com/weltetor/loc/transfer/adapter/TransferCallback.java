/*
 * Callback for transfer start, stop, integer state changes and parameterized events.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

/**
 * 状态变化的回调
 */
public interface TransferCallback {

    void onStart();

    void onStop();

    void onStateChanged(int state);

    void onEvent(int event, Map<String, String> param);
}
