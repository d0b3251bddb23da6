package com.didi.sdk.business.api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Hosts (screens) that are busy for a while, e.g. loading; others can ask whether one is
 * registered. Held weakly so a destroyed screen never stays registered.
 */
public final class HostRegistry {
    private static final HostRegistry INSTANCE = new HostRegistry();

    private final Set<Object> hosts = Collections.synchronizedSet(
            Collections.newSetFromMap(new WeakHashMap<Object, Boolean>()));

    private HostRegistry() {
    }

    public static HostRegistry getInstance() {
        return INSTANCE;
    }

    /** A null host is ignored. */
    public void register(Object host) {
        if (host != null) {
            hosts.add(host);
        }
    }

    public void unregister(Object host) {
        if (host != null) {
            hosts.remove(host);
        }
    }

    public boolean isRegistered(Object host) {
        return host != null && hosts.contains(host);
    }
}
