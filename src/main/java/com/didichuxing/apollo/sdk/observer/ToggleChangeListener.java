package com.didichuxing.apollo.sdk.observer;

/** Told when a fetch from the server changed the toggles. */
public interface ToggleChangeListener {
    void onStateChanged();
}
