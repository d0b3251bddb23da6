// Stand-in for React Native's ReactPackage (react-android): the served package's native runtime can't run here.
package com.facebook.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

/** A set of native modules an app hands the React host. */
public interface ReactPackage {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);
}
