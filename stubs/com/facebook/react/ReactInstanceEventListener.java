// Stand-in for React Native's ReactInstanceEventListener (react-android): the served package's native runtime can't run here.
package com.facebook.react;

import com.facebook.react.bridge.ReactContext;

public interface ReactInstanceEventListener {
    void onReactContextInitialized(ReactContext context);
}
