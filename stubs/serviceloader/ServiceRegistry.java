// Stand-in for the service-registry SDK (serviceloader.ServiceRegistry): not served; lookups go to the program's own registry, ServiceHub.
package serviceloader;

import com.didi.sdk.business.api.ServiceHub;

/**
 * Looks up the implementation registered for a service interface. {@code load(api).get()} returns
 * the implementation ServiceHub holds for api at the time get() is called, or null.
 */
public final class ServiceRegistry<T> {

    private final Class<T> api;

    private ServiceRegistry(Class<T> api) {
        this.api = api;
    }

    public static <T> ServiceRegistry<T> load(Class<T> api) {
        return new ServiceRegistry<>(api);
    }

    /** Registers impl for api, so that later lookups find it. */
    public static <T> void register(Class<T> api, T impl) {
        ServiceHub.getInstance().register(api, impl);
    }

    public T get() {
        return ServiceHub.getInstance().get(api);
    }
}
