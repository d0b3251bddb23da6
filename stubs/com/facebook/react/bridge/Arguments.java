// Stand-in for React Native's Arguments (react-android): the served package's native runtime can't run here; maps are plain WritableNativeMaps.
package com.facebook.react.bridge;

import android.os.Bundle;

public final class Arguments {
    private Arguments() {
    }

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /** A map of the bundle's strings, numbers and booleans. */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap map = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            Object v = bundle.get(key);
            if (v instanceof Boolean) map.putBoolean(key, (Boolean) v);
            else if (v instanceof Integer) map.putInt(key, (Integer) v);
            else if (v instanceof Number) map.putDouble(key, ((Number) v).doubleValue());
            else if (v != null) map.putString(key, v.toString());
        }
        return map;
    }
}
