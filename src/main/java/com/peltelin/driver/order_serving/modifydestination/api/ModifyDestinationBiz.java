/*
 * Sends the driver's or passenger's accept-or-reject reply to a destination-change request as one
 * network call, and cancels such a call by the tag it returned. The request carries the order id,
 * change id, status, role and the current coordinates from CityManager, and its callback is
 * delivered on the main thread.
 */
package com.peltelin.driver.order_serving.modifydestination.api;

import com.didi.sdk.business.api.AccountStore;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationReplyResponse;

public class ModifyDestinationBiz {

    public static final int STATUS_ACCEPT = 1;  // 接单
    public static final int STATUS_REJECT = 2;  // 拒绝
    public static final int ROLE_DRIVER = 1;
    public static final int ROLE_PASSENGER = 2;

    /**
     * The constants above are the values for acceptStatus and role. The returned object is the
     * request tag to pass to cancelRequest.
     */
    public Object replyModifyDestination(final String oid,
                                       final String updateId,
                                       final int acceptStatus,
                                       final int role,
                                       final NetRequestCallback<ModifyDestinationReplyResponse> callback) {

        NetParam netParam = new NetParam.Builder()
                .setBaseUrl(AccountStore.getInstance().getBaseUrl())
                .setPath("dUpdateDestReply/index")
                .addParam("oid", oid)
                .addParam("update_id", updateId)
                .addParam("accept_status", acceptStatus)
                .addParam("role", role)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .setThreadType(ThreadType.MAIN)
                .build();
        return NetRequestManager.getInstance().sendRequest(netParam, callback);
    }

    /**
     * Expects the tag returned by replyModifyDestination.
     */
    public void cancelRequest(Object requestTag) {
        NetRequestManager.getInstance().cancel(requestTag);
    }
}
