/*
 * Callback that receives an integer event code with string key-value parameters.
 */
package com.weltetor.loc.transfer.adapter;

import java.util.Map;

/**
 * Event 的监听
 */
public interface EventListener {
    void onEvent(int event, Map<String, String> param);
}
