package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.business.api.CityManager;
import com.didi.sdk.foundation.net.NetParam;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.didi.sdk.foundation.net.NetRequestManager;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;

/**
 * 服务页面的请求
 */
public class OrderServingActivityBiz {

    /**
     * 拉取状态栏消息盒子
     *
     * @param msgIndex 场景（见PassengerInfoPresenter的SCENE_*）
     */
    public Object fetchMsgBox(int msgIndex, String oid, NetRequestCallback<MsgBoxData> callback) {
        NetParam netParam = new NetParam.Builder()
                .setPath("dGetMsgBox/index")
                .addParam("oid", oid)
                .addParam("msg_index", msgIndex)
                .addParam("lat", CityManager.getInstance().getLat())
                .addParam("lng", CityManager.getInstance().getLng())
                .build();
        return NetRequestManager.getInstance().sendRequest(netParam, callback);
    }
}
