package com.didi.sdk.business.api.serving;

import android.text.TextUtils;

import com.didi.sdk.business.api.AppLogger;
import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.BroadOrderStriver;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/**
 * The serving side's services that the broad-order pages call, and whether the driver serves an
 * order now, as the location start asks it (the serving API's current order).
 */
public final class ServingManager {

    private static final ServingManager INSTANCE = new ServingManager();

    private final StriveService striveService = new StriveService();

    private ServingManager() {
    }

    public static ServingManager getInstance() {
        return INSTANCE;
    }

    public boolean hasServingOrder() {
        return ServingApi.getInstance().getCurrentOrder() != null;
    }

    public StriveService getStriveService() {
        return striveService;
    }

    /** Strives for the broad order the driver is offered. */
    public static final class StriveService {

        StriveService() {
        }

        /**
         * Strives the held broad order with that id through a new {@link BroadOrderStriver};
         * another id is not strived. heldOrder false: nothing is strived.
         */
        public void strive(String orderId, boolean heldOrder, BroadOrderStriver.Callback callback) {
            BroadOrder order = BroadOrderManager.getInstance().getOrderCache().getOrder();
            if (!heldOrder || order == null || !TextUtils.equals(orderId, order.mOid)) {
                AppLogger.getInstance().warn("StriveService -> Cancel strive order. (not the held order) " + orderId);
                return;
            }
            new BroadOrderStriver().strive(order, null, callback);
        }
    }
}
