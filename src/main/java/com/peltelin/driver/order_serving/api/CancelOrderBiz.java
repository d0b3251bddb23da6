/*
 * Builds and sends the driver's cancel request for an order to the dCancelOrder/index path, adding
 * the order id and the city and coordinates that CityManager holds at call time. The static method
 * sends the request on whatever thread calls it. The async instance method passes the same call to
 * Schedulers.execute, and the callback gets whatever NetRequestManager delivers.
 */
package com.peltelin.driver.order_serving.api;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.StringCodec;
import com.didi.sdk.tools.utils.TextUtil;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.CancelInfoResponse;

/**
 * 司机取消订单
 */
public class CancelOrderBiz {

    /**
     * 取消场景
     */
    public interface CancelScene {
        String SCENE_ID = "1";
    }

    /**
     * 取消订单接口
     *
     * @param oid         订单id
     * @param cancelScene 取消场景
     * @param callback    回调
     */
    public static void cancelOrder(String oid, String cancelScene, NetRequestCallback callback) {
        NetParam.Builder netParamBuilder = new NetParam.Builder()
                .setPath("dCancelOrder/index")
                .addParam("oid", oid)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .addParam("city_id", CityManager.getInstance().getCityId());
        // The scene is optional: when TextUtil reports cancelScene as empty, the cancel_scene
        // param is left out entirely rather than sent blank.
        if (!TextUtil.isEmptyText(cancelScene)) {
            // The raw scene is not sent. The account ticket and the scene are joined into one
            // string, for example ticket + "1" for CancelScene.SCENE_ID, and that string is passed
            // through StringCodec.
            netParamBuilder.addParam("cancel_scene", StringCodec.INSTANCE.encode(AccountManager.getInstance().getTicket() + cancelScene));
        }
        NetParam param = netParamBuilder.build();
        NetRequestManager.getInstance().sendRequest(param, callback);
    }

    /**
     * 取消订单，异步执行。
     *
     * @param oid         订单id
     * @param cancelScene 取消场景
     * @param callback    回调
     */
    public void cancelOrderAsync(final String oid, @Nullable final String cancelScene, final NetRequestCallback<CancelInfoResponse> callback) {
        Schedulers.execute(() -> cancelOrder(oid, cancelScene, callback));
    }

}
