package com.didichuxing.apollo.sdk.observer;

/** Told once the cached toggles have been loaded. */
public interface CacheLoadedCallback {
    void onCacheAlreadyLoaded();
}
