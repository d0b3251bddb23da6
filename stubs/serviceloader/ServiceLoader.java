// Stand-in for the SPI SDK's service loader (serviceloader.ServiceLoader): not served; lookups go to the program's own registry, ServiceHub.
package serviceloader;

import com.didi.sdk.business.api.ServiceHub;

/**
 * {@code ServiceLoader.load(api).get()} returns the implementation ServiceHub holds for api (registered
 * in code or listed in META-INF/services), or null.
 */
public final class ServiceLoader<T> {

    private final Class<T> api;

    private ServiceLoader(Class<T> api) {
        this.api = api;
    }

    public static <T> ServiceLoader<T> load(Class<T> api) {
        return new ServiceLoader<>(api);
    }

    public T get() {
        return ServiceHub.getInstance().get(api);
    }
}
