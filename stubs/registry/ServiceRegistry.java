// Stand-in for the service-registry SDK (registry.ServiceRegistry): not served; lookups go to the program's own registry, ServiceHub.
package registry;

import com.didi.sdk.business.api.ServiceHub;

/** {@code load(api).get()}: the implementation ServiceHub holds for api when get() is called, or null. */
public final class ServiceRegistry<T> {

    private final Class<T> api;

    private ServiceRegistry(Class<T> api) {
        this.api = api;
    }

    public static <T> ServiceRegistry<T> load(Class<T> api) {
        return new ServiceRegistry<>(api);
    }

    public T get() {
        return ServiceHub.getInstance().get(api);
    }
}
