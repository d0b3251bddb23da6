// Stand-in for React Native's JSONArguments (react-android): the served package's native runtime can't run here.
package com.facebook.react.bridge;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JSONArguments {
    private JSONArguments() {
    }

    /** A map of the object's strings, numbers, booleans and nested objects. */
    public static WritableMap fromJSONObject(JSONObject obj) {
        WritableNativeMap map = new WritableNativeMap();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object v = obj.opt(key);
            if (v instanceof Boolean) map.putBoolean(key, (Boolean) v);
            else if (v instanceof Integer) map.putInt(key, (Integer) v);
            else if (v instanceof Number) map.putDouble(key, ((Number) v).doubleValue());
            else if (v instanceof JSONObject) map.putMap(key, fromJSONObject((JSONObject) v));
            else if (v instanceof JSONArray) map.putArray(key, fromJSONArray((JSONArray) v));
            else if (v != null && v != JSONObject.NULL) map.putString(key, v.toString());
        }
        return map;
    }

    /** A list of the array's strings and objects (other values as their text). */
    public static WritableArray fromJSONArray(JSONArray array) {
        WritableNativeArray out = new WritableNativeArray();
        for (int i = 0; i < array.length(); i++) {
            Object v = array.opt(i);
            if (v instanceof JSONObject) out.pushMap(fromJSONObject((JSONObject) v));
            else out.pushString(v == null || v == JSONObject.NULL ? null : v.toString());
        }
        return out;
    }
}
