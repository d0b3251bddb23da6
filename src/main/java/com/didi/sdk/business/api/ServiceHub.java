package com.didi.sdk.business.api;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registry of the SDK's services: the program registers one implementation per service
 * interface ({@link #register(Class, Object)}); callers ask for it by interface
 * ({@link #get(Class)}). A service nobody registered is looked up once with java.util.ServiceLoader.
 * Screens register themselves ({@link #register(Object)}) and are found by the interfaces they
 * implement while they live.
 */
public class ServiceHub {

    private static final ServiceHub INSTANCE = new ServiceHub();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final List<WeakReference<Object>> components = new CopyOnWriteArrayList<>();

    protected ServiceHub() {
    }

    public static ServiceHub getInstance() {
        return INSTANCE;
    }

    public static ServiceHub get() {
        return INSTANCE;
    }

    /** Registers impl as the implementation of api, replacing an earlier one. */
    public <T> void register(Class<T> api, T impl) {
        if (api == null) {
            return;
        }
        if (impl == null) {
            services.remove(api);
        } else {
            services.put(api, impl);
        }
    }

    public <T> void unregister(Class<T> api) {
        services.remove(api);
    }

    /** Registers a live component (a screen): it is found by every interface it implements. */
    public void register(Object component) {
        if (component == null) {
            return;
        }
        for (WeakReference<Object> ref : components) {
            if (ref.get() == component) {
                return;
            }
        }
        components.add(new WeakReference<>(component));
    }

    public void unregister(Object component) {
        for (WeakReference<Object> ref : components) {
            Object o = ref.get();
            if (o == null || o == component) {
                components.remove(ref);
            }
        }
    }

    /** The registered implementation of api, else the last live component implementing it, else a ServiceLoader one, else null. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> api) {
        if (api == null) {
            return null;
        }
        Object impl = services.get(api);
        if (impl != null) {
            return (T) impl;
        }
        for (int i = components.size() - 1; i >= 0; i--) {
            Object o = components.get(i).get();
            if (o != null && api.isInstance(o)) {
                return (T) o;
            }
        }
        try {
            Iterator<T> it = ServiceLoader.load(api, api.getClassLoader()).iterator();
            if (it.hasNext()) {
                T found = it.next();
                services.put(api, found);
                return found;
            }
        } catch (Throwable ignored) {
            // a broken provider entry counts as none
        }
        return null;
    }

    public <T> T getService(Class<T> api) {
        return get(api);
    }

    /** Every live component implementing api, plus the registered implementation. */
    @SuppressWarnings("unchecked")
    public <T> List<T> getAll(Class<T> api) {
        Set<T> out = new LinkedHashSet<>();
        Object impl = services.get(api);
        if (impl != null) {
            out.add((T) impl);
        }
        for (WeakReference<Object> ref : components) {
            Object o = ref.get();
            if (o != null && api.isInstance(o)) {
                out.add((T) o);
            }
        }
        return new ArrayList<>(out);
    }

    public boolean has(Class<?> api) {
        return get(api) != null;
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        OmegaTracker.getInstance().trackEvent(eventId, params);
    }

    public void trackEvent(String eventId) {
        OmegaTracker.getInstance().trackEvent(eventId);
    }

    public void trackPage(String eventId) {
        OmegaTracker.getInstance().trackEvent(eventId);
    }
}
