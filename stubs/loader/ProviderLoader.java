// Stand-in for the provider-loader SDK (loader.ProviderLoader): not served; lookups go to the program's own registry, ServiceHub.
package loader;

import com.didi.sdk.business.api.ServiceHub;

/** {@code forClass(api).get()}: the implementation ServiceHub holds for api when get() is called, or null. */
public final class ProviderLoader<T> {

    private final Class<T> api;

    private ProviderLoader(Class<T> api) {
        this.api = api;
    }

    public static <T> ProviderLoader<T> forClass(Class<T> api) {
        return new ProviderLoader<>(api);
    }

    public T get() {
        return ServiceHub.getInstance().get(api);
    }
}
