/*
 * Static helpers that assemble each broad order request with NetRequest.Builder and hand it to the
 * shared NetEngine, returning whatever execute returns. Each call reads the base URL from
 * ApiConfig and, except in queryStriveStatus, the latitude, longitude and city id from
 * ConfigCenter at the moment of the call. Order fields are copied from BroadOrderInfo under fixed
 * wire names, and every request asks for ThreadType.MAIN. Requests tagged with an oid can later be
 * dropped through cancelRequest.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.ConfigCenter;
import com.didi.sdk.business.core.broadorder.api.hundredtwentytwotbrzim.BroadOrderInfo;
import com.didi.sdk.business.core.broadorder.model.BroadOrderExtra;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.NetEngine;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

/**
 * Builds and sends the broad order network requests.
 */
public class BroadOrderRequests {

    private static ConfigCenter config = ConfigCenter.getInstance();

    /**
     * Sends dPullOrder/index; each wire name differs from its getter: pull_type from getRank,
     * push_token from getOrderId, is_assign from getDuration and base_product_id from getOrderNo,
     * a mapping the other order requests repeat, so a change here should be made in all of them.
     * This request sets no tag, so cancelRequest cannot reach it by oid.
     */
    public static Object pullOrder(BroadOrderInfo orderInfo, NetRequestCallback<BroadOrderPullResponse> callback) {
        NetRequest.Builder builder = new NetRequest.Builder().baseUrl(ApiConfig.getInstance().getBaseUrl()).path("dPullOrder/index")
                .param("pull_type", orderInfo.getRank()).param("oid", orderInfo.getOid())
                .param("push_token", orderInfo.getOrderId()).param("is_assign", orderInfo.getDuration())
                .param("base_product_id", orderInfo.getOrderNo())
                .param("lat", ConfigCenter.getInstance().getLat())
                .param("lng", ConfigCenter.getInstance().getLng())
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .threadType(ThreadType.MAIN);
        return NetEngine.getInstance().execute(builder.build(), callback);
    }

    /**
     * The only request here that sets POST explicitly; it carries the order fields but no location
     * or city, and is tagged with the oid.
     */
    public static Object queryStriveStatus(BroadOrderInfo orderInfo,
            NetRequestCallback<String> callback) {
        NetRequest request = new NetRequest.Builder()
                .method(NetRequestType.POST).baseUrl(ApiConfig.getInstance().getBaseUrl())
                .path("dQueryStriveStatus/index").tag(orderInfo.getOid())
                .param("pull_type", orderInfo.getRank()).param("oid", orderInfo.getOid())
                .param("push_token", orderInfo.getOrderId()).param("is_assign", orderInfo.getDuration())
                .param("base_product_id", orderInfo.getOrderNo())
                .threadType(ThreadType.MAIN).build();
        return NetEngine.getInstance().execute(request, callback);
    }

    /**
     * A cancelable order switches both the base URL and the path, to the invite base URL and
     * dCreateInvite (without the /index suffix used elsewhere); otherwise the request goes to
     * dStriveOrder/index on the normal base URL. Parameters and the oid tag are the same on both
     * routes.
     */
    public static Object striveOrder(BroadOrderInfo orderInfo, BroadOrderExtra extra,
            NetRequestCallback<String> callback) {
        String path = "dStriveOrder/index";
        String baseUrl = ApiConfig.getInstance().getBaseUrl();
        if(orderInfo.isCancelable()) {
            baseUrl = ApiConfig.getInstance().getInviteBaseUrl();
            path = "dCreateInvite";
        }
        NetRequest.Builder builder = new NetRequest.Builder().baseUrl(baseUrl)
                .path(path).tag(orderInfo.getOid())
                .param("pull_type", orderInfo.getRank()).param("oid", orderInfo.getOid())
                .param("push_token", orderInfo.getOrderId()).param("is_assign", orderInfo.getDuration())
                .param("base_product_id", orderInfo.getOrderNo())
                .param("lat", ConfigCenter.getInstance().getLat())
                .param("lng", ConfigCenter.getInstance().getLng())
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .threadType(ThreadType.MAIN);
        return NetEngine.getInstance().execute(builder.build(), callback);
    }

    public static Object refuseOrder(BroadOrderInfo orderInfo, boolean byUser,
            NetRequestCallback<BroadOrderRefuseResponse> callback) {
        // A non-sharing order always sends REJECT_BY_SYSTEM (2), whatever byUser is; a sharing
        // order sends REJECT_BY_USER (1) when byUser is true and REJECT_NONE (0) otherwise. For
        // example, isSharing false with byUser true still gives 2.
        int type = RejectType.REJECT_NONE;
        if (!orderInfo.isSharing()) {
            type = RejectType.REJECT_BY_SYSTEM;
        } else {
            if (byUser) {
                type = RejectType.REJECT_BY_USER;
            }
        }

        NetRequest request = new NetRequest.Builder().baseUrl(ApiConfig.getInstance().getBaseUrl())
                .path("dPushDispatch/index")
                .param("oid", orderInfo.getOid())
                .param("push_token", orderInfo.getOrderId())
                .param("pull_type", orderInfo.getRank())
                .param("is_assign", orderInfo.getDuration())
                .param("reject_type", type)
                .param("base_product_id", orderInfo.getOrderNo())
                .param("lat", ConfigCenter.getInstance().getLat())
                .param("lng", ConfigCenter.getInstance().getLng())
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .threadType(ThreadType.MAIN).build();
        return NetEngine.getInstance().execute(request, callback);
    }

    /**
     * Unlike the other requests it takes raw values instead of a BroadOrderInfo, always sends
     * is_assign as true and sends no base_product_id.
     */
    public static Object queryOrderCard(String oid, int rank, String pushToken,
                                        NetRequestCallback<NOrderCardResponse> callback) {
        NetRequest request = new NetRequest.Builder().baseUrl(ApiConfig.getInstance().getBaseUrl())
                .path("dOrderCard/index")
                .param("oid", oid)
                .param("push_token", pushToken)
                .param("is_assign", true)
                .param("pull_type", rank)
                .param("lat", ConfigCenter.getInstance().getLat())
                .param("lng", ConfigCenter.getInstance().getLng())
                .param("city_id", ConfigCenter.getInstance().getCityId())
                .threadType(ThreadType.MAIN)
                .build();
        return NetEngine.getInstance().execute(request, callback);
    }

    /**
     * A null tag is ignored. queryStriveStatus and striveOrder tag their requests with
     * orderInfo.getOid(), so passing that oid targets them.
     */
    public static void cancelRequest(Object tag) {
        if (tag != null) {
            NetEngine.getInstance().cancel(tag);
        }
    }

    /**
     * Values sent as reject_type by refuseOrder.
     */
    private interface RejectType {

        int REJECT_NONE                   = 0;
        int REJECT_BY_USER                = 1;
        int REJECT_BY_SYSTEM              = 2;
    }

}
