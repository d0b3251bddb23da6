// Stand-in for the SPI SDK's service manager (serviceloader.ServiceManager): not served; every implementation the
// program lists in META-INF/services, as the foundation's SPI loader finds them.
package serviceloader;

import java.util.ArrayList;
import java.util.List;

public final class ServiceManager {

    private ServiceManager() {
    }

    public static <T> List<T> getServices(Class<T> api) {
        List<T> services = new ArrayList<>();
        for (T service : com.didichuxing.foundation.spi.ServiceLoader.load(api)) {
            services.add(service);
        }
        return services;
    }
}
