/*
 * Callback for progress, errors with a code, and a url-path result.
 */
package com.didi.map.sdk.assistant;

public interface ProgressListener {

    void onProgress(long progress, long rate);

    void onError(Exception e, int code);

    void onResult(String url, String path);
}
