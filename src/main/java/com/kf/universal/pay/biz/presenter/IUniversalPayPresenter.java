/*
 * Contract for the order payment page presenter: fetch pay info, pay, poll channel results and
 * close the order, plus setters for channels, coupon, times card, goods, trade id and pay method.
 * A PayInterceptor lets the host handle intents, back presses, errors and the built
 * UniversalViewModel. Errors arrive tagged with this interface's own Action enum, while doPay and
 * doPoll take IUniversalPayView.Action, a separate type.
 */
package com.kf.universal.pay.biz.presenter;

import android.content.Intent;

import com.kf.universal.open.callback.CallBack;
import com.kf.universal.open.callback.PayViewCallBack;
import com.kf.universal.open.param.UniversalPayParams;
import com.kf.universal.pay.biz.model.PollState;
import com.kf.universal.pay.biz.model.UniversalViewModel;
import com.kf.universal.pay.biz.ui.IUniversalPayView;
import com.kf.universal.pay.sdk.method.model.PayInfo;

/**
 * 普通订单支付页主页流程逻辑
 */
public interface IUniversalPayPresenter {

    /**
     * 接口回调交给实现类
     */
    enum Action {
        /**
         * get pay info
         */
        GET_PAY_INFO,

        /**
         * 预支付
         */
        PREPAY,

        /**
         * 支付
         */
        PAY,

        /**
         * 支付渠道轮询
         */
        POLL,

        /**
         * 关单
         */
        CLOSED,

        /**
         * 获取支付状态详情
         */
        GET_PAY_STATUS,

    }

    int FLAG_CONFIRM_ARRIVAL = 1;

    void getBillDetail();

    /**
     * 设置拦截器，方便在当前上下文中执行一些操作
     * @param interceptor
     */
    void setInterceptor(PayInterceptor interceptor);

    interface PayInterceptor {

        void handleIntent(Intent intent, int requestCode);

        void handleIntent(Intent intent);

        boolean handleBack();

        /**
         * 拦截处理 error
         * @param action
         * @param error
         * @return true：拦截了处理，false：没有拦截
         */
        boolean handleError(Action action, com.kf.universal.base.http.model.Error error);

        void handleViewModel(UniversalViewModel viewModel);
    }

    /**
     * 获取支付信息
     */
    void doGetPayInfo();

    /**
     * 支付
     */
    void doPay(IUniversalPayView.Action action);

    void doPoll(IUniversalPayView.Action action);

    /**
     * The PollState argument picks paying, result-query or other polling; the one-argument
     * overload leaves that choice to the implementation.
     */
    void doPoll(IUniversalPayView.Action action, PollState state);

    /**
     * 关单
     */
    void doQuit(boolean isPrePayActive);

    void changePayInfo(int flag);

    void changePayInfo(int flag, boolean needGetPayParam);

    /**
     * addChannelId and removeChannelID take channel ids, the same kind of int held in
     * UniversalPayItemModel.id.
     */
    void addChannelId(int channelId);

    void setGoodsCartAction(int action);

    void removeChannelID(int removeChannelID);

    void setCouponID(String couponID);

    void setTimesCardID(String timesCardID);

    void setGoodsID(String goodsId);

    void setOutTradeId(String outTradeId);

    void addCallBack(CallBack callBack);

    void addPayViewCallBack(PayViewCallBack callBack);

    PayInfo getPayInfoCache();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    UniversalPayParams getPayParams();

    void setFlag(int flag);

    void setPayMethod(int payType, String payMethod);
}
