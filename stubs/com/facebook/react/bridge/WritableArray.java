// Stand-in for React Native's WritableArray (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
    void pushString(String value);

    void pushMap(ReadableMap value);
}
