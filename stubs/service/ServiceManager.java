// Stand-in for the host's service registry (service.ServiceManager), which is not in this source: it hands out the IM service provider, whose current order is the app's serving order.
package service;

import com.didi.sdk.business.api.OrderProvider;
import com.didi.sdk.business.api.serving.ServingApi;

/**
 * Hands out the IM service provider; its current order is the order the app serves (none when none is).
 */
public final class ServiceManager {

    public interface ImOrder {
        String getOrderId();
    }

    public interface ImServiceProvider {
        ImOrder getCurrentOrder();
    }

    private static final ServiceManager INSTANCE = new ServiceManager();
    /** The current order is the one the app's serving module serves. */
    private static final ImServiceProvider SERVING = () -> {
        OrderProvider.Order order = ServingApi.getInstance().getCurrentOrder();
        return order == null ? null : order::getOid;
    };

    private ServiceManager() {
    }

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public ImServiceProvider getImServiceProvider() {
        return SERVING;
    }
}
