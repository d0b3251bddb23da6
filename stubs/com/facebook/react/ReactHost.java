// Stand-in for React Native's ReactHost (react-android): the served package's native runtime can't run here.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.interfaces.fabric.ReactSurface;

/** Hosts one React instance: loads its bundle, keeps its native modules, makes surfaces. */
public interface ReactHost {

    /** Loads the bundle and makes the React context (once). */
    void start();

    ReactContext getCurrentReactContext();

    void addReactInstanceEventListener(ReactInstanceEventListener listener);

    void removeReactInstanceEventListener(ReactInstanceEventListener listener);

    ReactSurface createSurface(Context context, String moduleName, Bundle initialProps);

    void destroy(String reason, Exception ex);
}
