// Stand-in for the trip SDK's manager (package trip): what the broad-order filters ask about the driver's trip (serving page on top, destination being changed, pending-order check, the state of the order the app serves); the trip SDK itself is not in the tree.
package trip;

import android.app.Activity;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class TripManager {

    private static final TripManager INSTANCE = new TripManager();

    private final PendingOrderChecker pendingOrderChecker = new PendingOrderChecker();
    private final ServiceStateHolder serviceState = new ServiceStateHolder();
    private volatile boolean modifyingDestination;

    public static TripManager getInstance() {
        return INSTANCE;
    }

    public boolean isModifyingDestination() {
        return modifyingDestination;
    }

    public void setModifyingDestination(boolean modifying) {
        modifyingDestination = modifying;
    }

    public PendingOrderChecker getPendingOrderChecker() {
        return pendingOrderChecker;
    }

    public ServiceStateHolder getServiceState() {
        return serviceState;
    }

    /** The driver is on a trip when the page is the order-serving page. */
    public boolean isOnTrip(Activity activity) {
        return activity != null && ActivityRouter.getInstance().isServingActivity(activity);
    }

    public static final class PendingOrderChecker {
        private volatile boolean checking;

        public boolean isCheckingPendingOrder() {
            return checking;
        }

        public void setChecking(boolean checking) {
            this.checking = checking;
        }
    }

    /** The state of the trip's service (e.g. 4: sending the passenger). */
    public interface ServiceState extends com.didi.sdk.business.api.IMServiceProvider.ServiceState {
        int getStatus();
    }

    public static final class ServiceStateHolder {
        private final Set<String> serialPages = new CopyOnWriteArraySet<>();

        /** The state of the order the app serves, null when none is. */
        public ServiceState getServiceState() {
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            return order == null ? null : order::getStatus;
        }

        public String getTopPageName() {
            Activity top = ActivityStackHelper.getInstance().getCurrentActivity();
            return top == null ? "" : top.getClass().getName();
        }

        public void addSerialPage(String pageName) {
            serialPages.add(pageName);
        }

        public boolean isSerialPage(String pageName) {
            return pageName != null && serialPages.contains(pageName);
        }
    }
}
