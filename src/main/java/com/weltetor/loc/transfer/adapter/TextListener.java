/*
 * Callback that receives either a text result or an error message string.
 */
package com.weltetor.loc.transfer.adapter;

/**
 * 文字消息的监听
 */
public interface TextListener {
    void onResult(String result);
    void onError(String error);
}
