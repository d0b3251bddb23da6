// Stand-in for React Native's Callback (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

/** A JS function handed to a native method. */
public interface Callback {
    void invoke(Object... args);
}
