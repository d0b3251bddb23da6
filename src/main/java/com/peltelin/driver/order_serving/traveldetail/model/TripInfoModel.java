/*
 * Wraps one trip-info response and hands it back unchanged through two getters, plus a
 * null-guarded shortcut to its travel_list detail.
 */
package com.peltelin.driver.order_serving.traveldetail.model;

import androidx.annotation.Nullable;

public class TripInfoModel {

    public final NTripInfoResponse response;

    public TripInfoModel(NTripInfoResponse response) {
        this.response = response;
    }

    public NTripInfoResponse getResponse() {
        return response;
    }

    /** 行程信息的原始应答（travel_list 等），同 {@link #getResponse()} */
    public NTripInfoResponse getData() {
        return response;
    }

    /**
     * Returns null when either the response or its travel_list is null, so callers need only one
     * null check before using the detail.
     */
    public @Nullable NTripInfoResponse.TravelDetail getTravelDetail() {
        NTripInfoResponse resp = response;
        if (resp != null) {
            NTripInfoResponse.TravelDetail detail = resp.travel_list;
            if (detail != null) {
                return detail;
            }
        }
        return null;
    }
}
