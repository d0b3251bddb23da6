/*
 * Serializable holder of what a location report collects: the order, business, GPS-source and
 * status codes, car level, track id, billing flag and the plutus_data request.
 */
package com.didi.sdk.business.location_report;

import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;

import java.io.Serializable;

public class CollectInfo implements Serializable {

    public com.didi.sdk.business.api.broadorder.model.Order mOrder;
    public int bizStatus;
    public int gpsSource;
    public int sStatus;
    public String carLevel;
    public String trackId;
    public Boolean isBilling;
    public DriverOrderMoneyGetReqV2 plutus_data;
    public int orderStatus;

    @Override
    public String toString() {
        // Prints only the order, the three status codes and plutus_data, so carLevel, trackId,
        // isBilling and orderStatus never show up in logs of this object.
        return "CollectInfo{" +
                "mOrder=" + mOrder +
                ", bizStatus=" + bizStatus +
                ", gpsSource=" + gpsSource +
                ", sStatus=" + sStatus +
                ", plutus_data=" + plutus_data +
                '}';
    }
}
