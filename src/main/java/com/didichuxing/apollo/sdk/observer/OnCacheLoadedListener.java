/*
 * Declares a callback with one no-argument method that returns nothing.
 */
package com.didichuxing.apollo.sdk.observer;

public interface OnCacheLoadedListener {
    /**
     * 当缓存加载完成后回调
     */
    void onCacheLoaded();
}
