// Stand-in for React Native's BaseJavaModule (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

public abstract class BaseJavaModule implements NativeModule {
    public void initialize() {
    }

    public void invalidate() {
    }
}
