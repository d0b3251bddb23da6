// Stand-in for the foundation SPI SDK's loader (com.didichuxing.foundation.spi.ServiceLoader): not served; finds implementations through META-INF/services (java.util.ServiceLoader).
package com.didichuxing.foundation.spi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * The implementations of a service interface that the classpath declares in
 * META-INF/services/&lt;interface name&gt;, each created once and handed out on every load (so a
 * listener registered from one load is the one a later load unregisters).
 */
public final class ServiceLoader<S> implements Iterable<S> {

    private static final java.util.Map<Class<?>, Object> INSTANCES = new java.util.concurrent.ConcurrentHashMap<>();

    private final List<S> services;

    private ServiceLoader(List<S> services) {
        this.services = services;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        List<S> found = new ArrayList<>();
        try {
            java.util.ServiceLoader.load(service, service.getClassLoader()).stream().forEach(p -> {
                Object made = INSTANCES.get(p.type());
                if (made == null) {
                    made = p.get();
                    Object earlier = INSTANCES.putIfAbsent(p.type(), made);
                    made = earlier != null ? earlier : made;
                }
                found.add(service.cast(made));
            });
        } catch (ServiceConfigurationError e) {
            // a declared implementation that can't be made counts as absent
        }
        return new ServiceLoader<>(Collections.unmodifiableList(found));
    }

    /**
     * The implementations whose ServiceProvider/Service annotation carries this alias (e.g. one
     * plugin among several).
     */
    public static <S> ServiceLoader<S> load(Class<S> service, String alias) {
        List<S> found = new ArrayList<>();
        for (S s : load(service)) {
            if (alias == null || alias.equals(aliasOf(s))) {
                found.add(s);
            }
        }
        return new ServiceLoader<>(Collections.unmodifiableList(found));
    }

    static String aliasOf(Object o) {
        com.didichuxing.foundation.spi.annotation.ServiceProvider p =
                o.getClass().getAnnotation(com.didichuxing.foundation.spi.annotation.ServiceProvider.class);
        if (p != null) {
            return p.alias();
        }
        com.didichuxing.foundation.spi.annotation.Service s =
                o.getClass().getAnnotation(com.didichuxing.foundation.spi.annotation.Service.class);
        if (s != null) {
            return s.alias();
        }
        // a keyed registration (a procedure or component bridge of the great wall flow)
        com.didichuxing.foundation.service.annotation.Registration r =
                o.getClass().getAnnotation(com.didichuxing.foundation.service.annotation.Registration.class);
        return r != null ? r.key() : "";
    }

    /** The implementation with this alias, or null. */
    public S get(String alias) {
        for (S s : services) {
            if (alias == null || alias.equals(aliasOf(s))) {
                return s;
            }
        }
        return null;
    }

    /** The first implementation, or null when there is none. */
    /** The first implementation (as get()). */
    public S create() {
        return get();
    }

    public S get() {
        return services.isEmpty() ? null : services.get(0);
    }

    @Override
    public Iterator<S> iterator() {
        return services.iterator();
    }
}
