package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.serving.model.NOrderActionResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderBeginChargeResponse;
import com.peltelin.driver.order_serving.serving.model.NOrderStateResponse;

/**
 * 服务中订单的操作请求：到达上车点、开始计费、结束计费、查询订单状态
 */
public class RequestHttpBiz {

    /** 到达上车点 */
    public Object requestArrived(String oid, NetRequestCallback<NOrderActionResponse> callback) {
        return send("dArrived/index", oid, callback);
    }

    /** 乘客上车，开始计费 */
    public Object requestBeginCharge(String oid, NetRequestCallback<NOrderBeginChargeResponse> callback) {
        return send("dBeginCharge/index", oid, callback);
    }

    /** 到达目的地，结束计费 */
    public Object requestEndCharge(String oid, NetRequestCallback<NOrderActionResponse> callback) {
        return send("dFinishOrder/index", oid, callback);
    }

    /**
     * 查询订单状态
     *
     * @param oids 逗号分隔的订单id
     */
    public Object requestOrderState(String oids, NetRequestCallback<NOrderStateResponse> callback) {
        return NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setPath("dGetOrderState/index")
                .addParam("oids", oids)
                .build(), callback);
    }

    private Object send(String path, String oid, NetRequestCallback<?> callback) {
        return NetRequestManager.getInstance().sendRequest(new NetParam.Builder()
                .setPath(path)
                .addParam("oid", oid)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .build(), callback);
    }
}
