// Stand-in for the service-manager SDK (services.ServiceManager): not served; lookups go to the program's own registry, ServiceHub.
package services;

import com.didi.sdk.business.api.ServiceHub;

/** {@code getProvider(api).get()}: the implementation ServiceHub holds for api, or null. */
public final class ServiceManager {

    private ServiceManager() {
    }

    public static <T> Provider<T> getProvider(Class<T> api) {
        return new Provider<>(api);
    }

    public static final class Provider<T> {
        private final Class<T> api;

        Provider(Class<T> api) {
            this.api = api;
        }

        public T get() {
            return ServiceHub.getInstance().get(api);
        }
    }
}
