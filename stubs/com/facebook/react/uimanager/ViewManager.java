// Stand-in for React Native's ViewManager (react-android): the served package's native runtime can't run here.
package com.facebook.react.uimanager;

import android.view.View;

/** Makes the native views of one JS component type. */
public abstract class ViewManager<T extends View, C> {
    public abstract String getName();
}
