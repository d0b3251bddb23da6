package com.didi.sdk.business.core.locationreport.upload;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.location_report.CollectInfo;
import com.didi.sdk.foundation.protobuf.CollectSvrCoordinateReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import okio.ByteString;

/**
 * Builds the long-connection message of one location report: the fix, the driver's state from the
 * collect info and the order's billing points, wrapped in a BinaryMsg of the collect type.
 */
public final class CollectLocationMsgGenerator {

    private CollectLocationMsgGenerator() {
    }

    /** The message, null without collect info. */
    public static BinaryMsg generateMsg(String sessionId, CollectInfo collectInfo, @NonNull DIDILocation location) {
        if (collectInfo == null) {
            return null;
        }
        CollectSvrCoordinateReq req = new CollectSvrCoordinateReq.Builder()
                .phone(DriverInfoService.getInstance().getPhone())
                .session_id(sessionId)
                .lat(location.getLatitude())
                .lng(location.getLongitude())
                .coordinate_type(location.coordinateType)
                .accuracy((double) location.getAccuracy())
                .direction((double) location.getBearing())
                .speed((double) location.getSpeed())
                .timestamp(location.getTime())
                .gps_source(collectInfo.gpsSource)
                .biz_status(collectInfo.bizStatus)
                .state(collectInfo.sStatus)
                .car_level(collectInfo.carLevel)
                .track_id(collectInfo.trackId)
                .order_status(collectInfo.orderStatus)
                .is_billing(collectInfo.isBilling)
                .plutus_data(collectInfo.plutus_data)
                .build();
        return new BinaryMsg.Builder()
                .type(MsgType.kMsgTypeCollectSvrNoRspReq.getValue())
                .payload(ByteString.of(req.toByteArray()))
                .build();
    }
}
