// Stand-in for the order SDK's service locator (package service): the IM session of a serial order (that of the app's serving order), the order-page navigator and the driver's online state, as the broad-order flavour asks for them.
package service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.sdk.business.api.ActivityRouter;
import com.didi.sdk.business.api.ActivityStackHelper;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final ImService imService = new ImService();
    private final OrderNavigator orderNavigator = new OrderNavigator();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public ImService getImService() {
        return imService;
    }

    public OrderNavigator getOrderNavigator() {
        return orderNavigator;
    }

    public boolean isOnline() {
        return OnlineStateBusinessService.getInstance().isOnline();
    }

    /** The IM session of the trip in progress (state 4: sending the passenger). */
    public static final class Session {
        private final int state;

        public Session(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    public static final class ImService {
        private final Map<String, String> serialOids = new ConcurrentHashMap<>();

        /** The session of the order the app serves (its state is the order's status), null when none is. */
        public Session getSession() {
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            return order == null ? null : new Session(order.mStatus);
        }

        /** The served order's id, "" when none is. */
        public String sessionKey() {
            NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
            return order == null || order.mOrderId == null ? "" : order.mOrderId;
        }

        public void setSerialOid(String key, String oid) {
            if (key != null && oid != null) {
                serialOids.put(key, oid);
            }
        }

        public String getSerialOid(String key) {
            return key == null ? null : serialOids.get(key);
        }
    }

    /** Opens the order-serving page for an order. */
    public static final class OrderNavigator {
        public boolean openOrderPage(String oid, boolean fromRecovery, Bundle extras, Object callback) {
            Class<? extends Activity> page = ActivityRouter.getInstance().getPage(ActivityRouter.PAGE_SERVING);
            Context context = ActivityStackHelper.getInstance().getAppContext();
            if (page == null || context == null) {
                return false;
            }
            Intent intent = new Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("oid", oid);
            intent.putExtra("from_recovery", fromRecovery);
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
            return true;
        }
    }
}
