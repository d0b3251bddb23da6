package com.peltelin.driver.order_serving.tripend.request;

import androidx.annotation.NonNull;

import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.tripend.api.TripEndBiz;
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse;

/**
 * 行程结束页的订单详情请求（订单最终状态，见 TripEndBiz）
 */
public class TripDetailRequest {

    public Object requestTripDetail(@NonNull String oid, String travelId, boolean isFinal, boolean forCancel,
                                    NetRequestCallback<NTripDetailResponse> callback) {
        return new TripEndBiz().requestFinalDetail(oid, travelId, isFinal, forCancel, callback);
    }
}
