/*
 * Builds and sends the broad-order network calls: striving for an offered order, answering a
 * pushed order with accept, reject or not-rob, fetching an order card, confirming a strive result
 * and pulling an order. Each static method fills a NetParam.Builder from a BroadOrderI (or from
 * raw ids), takes the base URL from AccountStore and, in four of the five calls, latitude,
 * longitude and city id read from CityManager at send time. It then hands the built request and
 * the caller's callback to the NetRequestManager singleton. Each request method returns the Object
 * from sendRequest, which cancelRequest later takes. No state is kept between calls.
 */
package com.didi.sdk.business.core.broadorder.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.business.core.broadorder.api.model.BroadOrderI;
import com.didi.sdk.business.core.broadorder.model.BroadOrderCheatModel;
import com.didi.sdk.business.core.broadorder.model.BroadOrderPullResponse;
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse;
import com.didi.sdk.business.core.broadorder.model.NOrderCardResponse;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

public class BroadOrderBiz {

    public static CityManager cityManager = CityManager.getInstance();

    /**
     * Values sent as reject_type by rejectOrder; NOT_ROB wins over the reject flag whenever the
     * order is not a rob order.
     */
    public interface RejectType {
        int ACCEPT = 0;

        int REJECT = 1;

        int NOT_ROB = 2;
    }

    /**
     * Sends the strive request for one offered order, with the callback typed to a String result.
     */
    public static Object requestStriveOrder(@NonNull final BroadOrderI availableOrder,
                                            @Nullable final BroadOrderCheatModel receiver,
                                            @NonNull final NetRequestCallback<String> cb) {
        String base = AccountStore.getInstance().getBaseUrl();
        String path = "dStriveOrder/index";
        // Path and base URL switch together, so a priority order never reaches dStriveOrder/index
        // and never uses the plain account base URL.
        if (availableOrder.isPriorityOrder()) {
            path = "dCreateInvite";
            base = AccountStore.getInstance().getInviteBaseUrl();
        }

        // The tag is the same value sent as oid; lat, lng and city_id are read from CityManager
        // now, so they reflect the position at the moment of sending.
        NetParam.Builder builder = new NetParam.Builder()
                .setBaseUrl(base)
                .setPath(path)
                .setTag(availableOrder.getBroadOrderParam())
                .addParam("pull_type", availableOrder.getOrderType())
                .addParam("oid", availableOrder.getBroadOrderParam())
                .addParam("push_token", availableOrder.getPushToken())
                .addParam("is_assign", availableOrder.getPassengerCount())
                .addParam("base_product_id", availableOrder.getOrderId())
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN);

        // The builder is built only here, after every parameter and the MAIN thread type are set.
        return NetRequestManager.getInstance().sendRequest(builder.build(), cb);

    }

    /**
     * Reports the driver's answer to a pushed order to dPushDispatch/index; the callback may be
     * null.
     */
    public static Object rejectOrder(@NonNull final BroadOrderI availableOrder,
                                                boolean reject,
                                                @Nullable final NetRequestCallback<BroadOrderRefuseResponse> cb) {
        // Worked cases: a non-rob order sends 2 whatever reject says; a rob order sends 1 when
        // reject is true and 0 when it is false.
        int rejectType;
        if (!availableOrder.isRobOrder()) {
            rejectType = RejectType.NOT_ROB;
        } else {
            rejectType = reject ? RejectType.REJECT : RejectType.ACCEPT;
        }
        NetParam param = new NetParam.Builder()
                .setBaseUrl(AccountStore.getInstance().getBaseUrl())
                .setPath("dPushDispatch/index")
                .addParam("oid", availableOrder.getBroadOrderParam())
                .addParam("push_token", availableOrder.getPushToken())
                .addParam("pull_type", availableOrder.getOrderType())
                .addParam("is_assign", availableOrder.getPassengerCount())
                .addParam("reject_type", rejectType)
                .addParam("base_product_id", availableOrder.getOrderId())
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, cb);
    }


    /**
     * Fetches the card for an order known only by id and push token; is_assign is always sent as
     * true and no base_product_id is added, unlike the order-based calls.
     */
    public static Object requestOrderCard(@NonNull String oid, int pullType, @NonNull String pushToken, NetRequestCallback<NOrderCardResponse> cb) {
        NetParam param = new NetParam.Builder()
                .setBaseUrl(AccountStore.getInstance().getBaseUrl())
                .setPath("dOrderCard/index")
                .addParam("oid", oid)
                .addParam("push_token", pushToken)
                .addParam("is_assign", Boolean.TRUE)
                .addParam("pull_type", pullType)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN)
                .build();

        return NetRequestManager.getInstance().sendRequest(param, cb);
    }


    /**
     * Takes the handle returned by any request method here; a null handle is ignored, so callers
     * may pass one that was never set.
     */
    public static void cancelRequest(@Nullable Object netRequestContext) {
        if(netRequestContext != null) {
            NetRequestManager.getInstance().cancelRequest(netRequestContext);
        }
    }

    /**
     * 抢单结果确认
     */
    public static Object queryStriveStatus(@NonNull BroadOrderI availableOrder, @NonNull NetRequestCallback<String> cb) {
        // Unlike the other calls, this one sets POST explicitly and sends no location or city id,
        // only the order's identifying fields, tagged like the strive request.
        NetParam param = new NetParam.Builder()
                .setRequestType(NetRequestType.POST)
                .setBaseUrl(AccountStore.getInstance().getBaseUrl())
                .setPath("dQueryStriveStatus/index")
                .setTag(availableOrder.getBroadOrderParam())
                .addParam("pull_type", availableOrder.getOrderType())
                .addParam("oid", availableOrder.getBroadOrderParam())
                .addParam("push_token", availableOrder.getPushToken())
                .addParam("is_assign", availableOrder.getPassengerCount())
                .addParam("base_product_id", availableOrder.getOrderId())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().sendRequest(param, cb);
    }

    /**
     * 拉单
     */
    public static Object pullOrder(@NonNull BroadOrderI availableOrder, @NonNull NetRequestCallback<BroadOrderPullResponse> cb) {
        // Carries the same order and location parameters as a non-priority strive, but always on
        // the account base URL, at dPullOrder/index, and with no tag.
        NetParam.Builder builder = new NetParam.Builder()
                .setBaseUrl(AccountStore.getInstance().getBaseUrl())
                .setPath("dPullOrder/index")
                .addParam("pull_type", availableOrder.getOrderType())
                .addParam("oid", availableOrder.getBroadOrderParam())
                .addParam("push_token", availableOrder.getPushToken())
                .addParam("is_assign", availableOrder.getPassengerCount())
                .addParam("base_product_id", availableOrder.getOrderId())
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId())
                .setThreadType(ThreadType.MAIN);
        return NetRequestManager.getInstance().sendRequest(builder.build(), cb);
    }
}
