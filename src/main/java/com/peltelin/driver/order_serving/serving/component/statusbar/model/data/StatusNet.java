/*
 * Fetches a GetMsgBox for an order from the server through OrderServingActivityBiz and reports it
 * to an IReqCallBack. Success is reported only for errno 0 with non-null data; other errors show
 * the server's errmsg as a toast and report failure, while a network error reports failure without
 * a toast.
 */
package com.peltelin.driver.order_serving.serving.component.statusbar.model.data;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetRequestCallback;
import com.peltelin.driver.order_serving.serving.biz.OrderServingActivityBiz;
import com.peltelin.driver.order_serving.serving.component.statusbar.model.IReqCallBack;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData;
import com.peltelin.driver.order_serving.serving.model.MsgBoxData.GetMsgBox;
import com.peltelin.driver.util.StringUtils;
import com.peltelin.driver.util.ToastUtils;

class StatusNet {

    public static final int ERRNO_MSG_EMPTY = 22270;

    public void fetchMsg(int msgIndex, final String oId, final IReqCallBack<GetMsgBox> callBack) {

        // An empty order id returns at once without any callback.
        if (StringUtils.isEmpty(oId)) return;

        new OrderServingActivityBiz().fetchMsgBox(msgIndex, oId, new NetRequestCallback<MsgBoxData>() {

            @Override
            public void onReceiveResponse(String s, MsgBoxData msgBoxData) {

                // A missing body or missing data ends silently: neither success nor failure is
                // called.
                if (msgBoxData == null) {
                    return;
                }
                GetMsgBox data = msgBoxData.data;
                if (null == data) {//data为null 消息盒子不再更新
                    return;
                }
                if (msgBoxData.errno == 0) {
                    if (callBack != null) {
                        callBack.success(data);
                    }
                } else if (msgBoxData.errno != ERRNO_MSG_EMPTY) {
                    ToastUtils.showToast(msgBoxData.errmsg);
                    if (callBack != null) {
                        callBack.failed();
                    }
                }
            }

            @Override
            public void onReceiveError(String s, BaseNetResponse baseNetResponse) {
                if (callBack != null) {
                    callBack.failed();
                }
            }
        });
    }
}
