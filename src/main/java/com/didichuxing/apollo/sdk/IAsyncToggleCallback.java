package com.didichuxing.apollo.sdk;

/** Receives a toggle fetched on its own; a failed fetch hands the cached or absent toggle. */
public interface IAsyncToggleCallback {
    void onToggle(IToggle toggle);
}
