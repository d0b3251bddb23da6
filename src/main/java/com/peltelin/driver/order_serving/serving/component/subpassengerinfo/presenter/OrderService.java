package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter;

import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.api.TripInfoBiz;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

/**
 * The trip-info request of the serving cards.
 */
public class OrderService {

    /** Asks the trip info (dOrderTripInfo) of the order; the reply lists its orders. */
    public void getNewTripInfo(String orderId, NetRequestCallback<NTripInfoResponse> callback) {
        TripInfoBiz.fetchTripInfo(orderId, null, callback);
    }
}
