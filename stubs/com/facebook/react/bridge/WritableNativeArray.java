// Stand-in for React Native's WritableNativeArray (react-android): the served package's native runtime can't run here; a plain list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/** A list passed between native code and JS. */
public class WritableNativeArray implements WritableArray {
    private final List<Object> values = new ArrayList<>();

    @Override public void pushString(String value) { values.add(value); }
    @Override public void pushMap(ReadableMap value) { values.add(value); }
    @Override public int size() { return values.size(); }
    @Override public boolean isNull(int index) { return values.get(index) == null; }

    @Override
    public String getString(int index) {
        Object v = values.get(index);
        return v == null ? null : v.toString();
    }

    @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : values) {
            out.add(v instanceof ReadableMap ? ((ReadableMap) v).toHashMap() : v);
        }
        return out;
    }

    @Override
    public String toString() {
        return toArrayList().toString();
    }
}
