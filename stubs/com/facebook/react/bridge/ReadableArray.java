// Stand-in for React Native's ReadableArray (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A list JS hands native code. */
public interface ReadableArray {
    int size();

    boolean isNull(int index);

    String getString(int index);

    ReadableMap getMap(int index);

    ArrayList<Object> toArrayList();
}
