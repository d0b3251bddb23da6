package com.didichuxing.apollo.sdk;

/** Told once the first fetch after start has ended. */
public interface IStartupCallback {
    void onFinished(boolean success);
}
