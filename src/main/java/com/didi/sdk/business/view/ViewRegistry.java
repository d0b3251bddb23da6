package com.didi.sdk.business.view;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The views and pages registered with the home: held weakly, so one that is gone drops out.
 */
public class ViewRegistry {

    private static final ViewRegistry INSTANCE = new ViewRegistry();

    private final Map<Object, Boolean> registered = Collections.synchronizedMap(new WeakHashMap<>());

    public static ViewRegistry getInstance() {
        return INSTANCE;
    }

    public void register(Object view) {
        if (view != null) {
            registered.put(view, Boolean.TRUE);
        }
    }

    public boolean isRegistered(Object view) {
        return view != null && registered.containsKey(view);
    }
}
