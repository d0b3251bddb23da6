// Stand-in for the maker's foundation service-provider library (com.didichuxing.foundation.spi/service): not served anywhere; providers are listed in META-INF/services.
package com.didichuxing.foundation.spi;

/** Entry to the providers of service interfaces. */
public final class FoundationServices<S> {

    private final Class<S> service;
    private final String alias;

    /** A lookup of service's implementation with the given alias (null: any). */
    public FoundationServices(Class<S> service, String alias) {
        this.service = service;
        this.alias = alias;
    }

    /** The first implementation found, or null. */
    public S get() {
        return ServiceLoader.load(service, alias).get();
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return ServiceLoader.load(service);
    }

    public static <S> ServiceLoader<S> load(Class<S> service, String alias) {
        return ServiceLoader.load(service, alias);
    }
}
