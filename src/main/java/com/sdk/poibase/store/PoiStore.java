package com.sdk.poibase.store;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * The poibase SDK's persistent store: numbers, strings and lists of records (as JSON) in one
 * SharedPreferences file per process.
 */
public class PoiStore {
    public static final String STORE_NAME = "poibase_store";

    private static volatile PoiStore instance;
    private final KeyValueStore store;
    private final Gson gson = new Gson();

    private PoiStore(Context context) {
        store = new KeyValueStore(context, STORE_NAME);
    }

    public static PoiStore of(Context context) {
        if (instance == null) {
            synchronized (PoiStore.class) {
                if (instance == null) {
                    instance = new PoiStore(context);
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defaultValue) {
        return store.get(key, defaultValue);
    }

    public void putInt(String key, int value) {
        store.put(key, value);
    }

    public void saveString(String key, String value) {
        store.put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return store.get(key, defaultValue);
    }

    public <T> void saveList(String key, List<T> list) {
        store.put(key, list == null ? "" : gson.toJson(list));
    }

    /** The list saved under key, or null when none was saved (or it was cleared with an empty string). */
    public <T> List<T> loadList(String key, Class<T> type) {
        String json = store.get(key, (String) null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JsonElement parsed = JsonParser.parseString(json);
        if (!parsed.isJsonArray()) {
            return null;
        }
        JsonArray array = parsed.getAsJsonArray();
        List<T> result = new ArrayList<>(array.size());
        for (JsonElement e : array) {
            result.add(gson.fromJson(e, type));
        }
        return result;
    }
}
