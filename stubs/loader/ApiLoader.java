// Stand-in for the API-provider SDK's loader (loader.ApiLoader): not served; lookups go to the program's own registry, ServiceHub (registered or META-INF/services).
package loader;

import com.didi.sdk.business.api.ServiceHub;

/** {@code load(api).get()}: the implementation the program registered for api; load answers null when there is none. */
public final class ApiLoader<T> {

    private final T impl;

    private ApiLoader(T impl) {
        this.impl = impl;
    }

    public static <T> ApiLoader<T> load(Class<T> api) {
        T impl = ServiceHub.getInstance().get(api);
        return impl == null ? null : new ApiLoader<>(impl);
    }

    public T get() {
        return impl;
    }
}
