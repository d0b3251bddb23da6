// Stand-in for the service SDK's loader (spi.ServiceLoader): not served; finds the implementations META-INF/services lists through the foundation ServiceLoader stand-in (one instance each).
package spi;

import java.util.Iterator;

public final class ServiceLoader<S> {
    private final Class<S> service;

    private ServiceLoader(Class<S> service) {
        this.service = service;
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<>(service);
    }

    /** The first implementation listed, or null when none is. */
    public S get() {
        Iterator<S> it = com.didichuxing.foundation.spi.ServiceLoader.load(service).iterator();
        return it.hasNext() ? it.next() : null;
    }
}
