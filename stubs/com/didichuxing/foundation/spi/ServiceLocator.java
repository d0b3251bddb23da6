// Stand-in for the maker's foundation service-provider library (com.didichuxing.foundation.spi/service): not served anywhere; providers are listed in META-INF/services.
package com.didichuxing.foundation.spi;

/** Finds the providers of service interfaces. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <S> ServiceLoader<S> loadServices(Class<S> service) {
        return ServiceLoader.load(service);
    }
}
