package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

/**
 * 一种支付方式：用预支付信息拉起渠道，结果交给 {@link PayCallBack}。
 * 子类实现 pay，或实现 dopay 与 checkDataValid/checkPaySupport（由 pay 先检查再调用）。
 */
public abstract class PayMethod {

    /**
     * 渠道支付结果：onSuccess 渠道确认支付成功，onPayFinish 渠道流程结束（结果以服务端为准），
     * onFailure 支付失败或用户取消
     */
    public interface PayCallBack {
        void onSuccess();

        void onFailure(int code, String msg);

        void onPayFinish();
    }

    /**
     * 拉起渠道时带上的订单参数
     */
    public static class PayParam {
        public String token;
        public int payMode;
    }

    protected Context mContext;
    protected PayCallBack mCallBack;
    private PayParam mPayParam = new PayParam();

    public PayMethod(Context context) {
        mContext = context;
    }

    public void setCallBack(PayCallBack callBack) {
        mCallBack = callBack;
    }

    public void setPayParam(PayParam payParam) {
        mPayParam = payParam == null ? new PayParam() : payParam;
    }

    public PayParam getPayParam() {
        return mPayParam;
    }

    public void pay(PrepayInfo payInfo) {
        if (!checkDataValid(payInfo) || !checkPaySupport(payInfo)) {
            if (mCallBack != null) {
                mCallBack.onFailure(-1, "");
            }
            return;
        }
        dopay(payInfo);
    }

    /**
     * 没有实现 dopay 的支付方式无法支付
     */
    public void dopay(PrepayInfo info) {
        if (mCallBack != null) {
            mCallBack.onFailure(-1, "");
        }
    }

    public <T> boolean checkDataValid(T payParam) {
        return payParam != null;
    }

    public <T> boolean checkPaySupport(T payParam) {
        return true;
    }

    public int getMethodId() {
        return getChannelID();
    }

    public int getChannelID() {
        return 0;
    }

    public int getRequestCodeForSign() {
        return 0;
    }

    public <T> boolean isAvailable(T t) {
        return checkDataValid(t);
    }

    public <T> boolean isSupported(T t) {
        return checkPaySupport(t);
    }

    public int getSubType() {
        return 0;
    }

    protected void onThirdPayResult(int result) {
        LogUtil.fi("PayMethod", "channel " + getMethodId() + " result " + result);
    }
}
