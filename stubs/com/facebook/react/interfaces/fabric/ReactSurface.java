// Stand-in for React Native's ReactSurface (react-android): the served package's native runtime can't run here.
package com.facebook.react.interfaces.fabric;

import android.view.ViewGroup;

/** One rendered root component of a React host. */
public interface ReactSurface {
    String getModuleName();

    ViewGroup getView();

    void start();

    void stop();

    boolean isRunning();
}
