// Stand-in for the maker's foundation service-provider library (com.didichuxing.foundation.spi/service): not served anywhere; providers are listed in META-INF/services.
package com.didichuxing.foundation.service;

import com.didichuxing.foundation.spi.ServiceLoader;

/** Entry to the providers of service interfaces. */
public final class FoundationServices {
    private FoundationServices() {
    }

    /** The implementations of service; {@code get(api).get()} is the first or null. */
    public static <S> ServiceLoader<S> get(Class<S> service) {
        return ServiceLoader.load(service);
    }

    /** The same lookup; {@code getService(api).create()} is the first implementation or null. */
    public static <S> ServiceLoader<S> getService(Class<S> service) {
        return ServiceLoader.load(service);
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return ServiceLoader.load(service);
    }
}
