// Stand-in for the DF base SDK's per-context store (com.didichuxing.dfbasesdk.store.ContextStore): not served; the objects a page registered to be released with it.
package com.didichuxing.dfbasesdk.store;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ContextStore {
    private static final Map<Context, List<Closeable>> STORE = new WeakHashMap<>();

    private ContextStore() {}

    public static synchronized void add(Context context, Closeable resource) {
        List<Closeable> list = STORE.get(context);
        if (list == null) {
            list = new ArrayList<>();
            STORE.put(context, list);
        }
        list.add(resource);
    }

    /** Takes the context's resources out of the store. */
    public static synchronized List<Closeable> get(Context context) {
        List<Closeable> list = STORE.remove(context);
        return list == null ? new ArrayList<>() : list;
    }
}
