// Stand-in for the host's service registry (service.ServiceManager), which is not in this source: it hands out the IM service provider that the app registers.
package service;

/**
 * Holds the IM service provider registered by the app; without one, getImServiceProvider answers
 * a provider that has no current order.
 */
public final class ServiceManager {

    public interface ImOrder {
        String getOrderId();
    }

    public interface ImServiceProvider {
        ImOrder getCurrentOrder();
    }

    private static final ServiceManager INSTANCE = new ServiceManager();
    private static final ImServiceProvider NONE = () -> null;

    private volatile ImServiceProvider imServiceProvider;

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void registerImServiceProvider(ImServiceProvider provider) {
        imServiceProvider = provider;
    }

    public ImServiceProvider getImServiceProvider() {
        ImServiceProvider provider = imServiceProvider;
        return provider != null ? provider : NONE;
    }
}
