// Stand-in for the maker's SPI SDK locator (spiloader.ServiceLocator): not served; finds the implementations META-INF/services lists (java.util.ServiceLoader).
package spiloader;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceConfigurationError;

public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** Every declared implementation of the interface that can be made; none gives an empty list. */
    public static <T> List<T> loadServices(Class<T> service) {
        List<T> found = new ArrayList<>();
        try {
            for (T t : java.util.ServiceLoader.load(service, service.getClassLoader())) {
                found.add(t);
            }
        } catch (ServiceConfigurationError e) {
            // a declared implementation that can't be made counts as absent
        }
        return found;
    }
}
