/*
 * Base callback for trip network requests that captures, at construction, the id of the order
 * cached as current, so subclasses know which order was active when the request began.
 */
package com.peltelin.driver.order_serving.serving.biz;

import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.model.CommonNOrderInfo;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;

/**
 * DES:行程相关RPC基类监听
 * 创建时记录当前订单号
 */
public abstract class TravelBaseResponseListener<T> implements NetRequestCallback<T> {


    public String orderId;

    public TravelBaseResponseListener(){
        // orderId stays null if no current order is cached when the listener is created.
        final CommonNOrderInfo info= OrderCache.getInstance().getCurrentOrder();
        if(info!=null){
            orderId=info.mOrderId;
        }
    }


}
