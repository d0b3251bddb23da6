// Stand-in for the SPI SDK's service loader (serviceloader.ServiceLoader): not served; lookups go to the program's own registry, ServiceHub.
package serviceloader;

import com.didi.sdk.business.api.ServiceHub;

/**
 * {@code ServiceLoader.load(api).get()} returns the implementation ServiceHub holds for api (registered
 * in code or listed in META-INF/services), or null; {@code load(api, alias)} the one under that alias.
 */
public final class ServiceLoader<T> {

    private final Class<T> api;
    private final String alias;

    private ServiceLoader(Class<T> api, String alias) {
        this.api = api;
        this.alias = alias;
    }

    public static <T> ServiceLoader<T> load(Class<T> api) {
        return new ServiceLoader<>(api, null);
    }

    /** The implementation META-INF/services lists whose serviceprovider.ServiceProvider annotation carries this alias. */
    public static <T> ServiceLoader<T> load(Class<T> api, String alias) {
        return new ServiceLoader<>(api, alias);
    }

    public T get() {
        if (alias == null) {
            return ServiceHub.getInstance().get(api);
        }
        for (T impl : com.didichuxing.foundation.spi.ServiceLoader.load(api)) {
            serviceprovider.ServiceProvider p = impl.getClass().getAnnotation(serviceprovider.ServiceProvider.class);
            if (p != null && alias.equals(p.alias())) {
                return impl;
            }
        }
        return null;
    }
}
