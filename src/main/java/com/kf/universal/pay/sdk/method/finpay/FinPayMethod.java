/*
 * Runs a payment through the FinPay SDK. pay reads the prepay fields from the ddpayModel of the
 * given PrepayInfo, adds the token and pay mode from getPayParam() and a device id, then hands
 * everything to the FinPayTask singleton. The SDK callback decides the outcome: success goes
 * straight to mCallBack.onSuccess, while cancel and failure go through notifyResult, which posts
 * onFailure with code 1 or 0. Each SDK callback also passes its ThirdPayResult to
 * onThirdPayResult.
 */
package com.kf.universal.pay.sdk.method.finpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fennevex.pay.pay.FinPayTask;
import com.fennevex.pay.pay.model.pay.FinPaySDKPayParams;
import com.kf.universal.base.utils.DeviceInfoUtils;
import com.kf.universal.pay.sdk.method.internal.PayConstant;
import com.kf.universal.pay.sdk.method.internal.PayMethod;
import com.kf.universal.pay.sdk.method.model.DidipayModel;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;
import com.kf.universal.pay.sdk.model.ThirdPayResult;

import java.util.HashMap;
import java.util.Map;

/**
 * FinPay 支付方式
 */
public class FinPayMethod<T extends PrepayInfo> extends PayMethod {


    public FinPayMethod(Context context) {
        super(context);
    }


    @Override
    public void pay(PrepayInfo payInfo) {
        DidipayModel didipay = payInfo.ddpayModel;
        // Without the ddpayModel there is nothing to build FinPay parameters from, so this reports
        // a payment failure without calling the SDK.
        if (didipay == null) {
            notifyResult(0, "");
            return;
        }

        // The prepay fields are copied one for one from the server's ddpayModel; only token and
        // device_no come from elsewhere.
        FinPaySDKPayParams finPaySDKPayParams = new FinPaySDKPayParams();
        finPaySDKPayParams.token = getPayParam().token;
        finPaySDKPayParams.merchant_id = didipay.merchant_id;
        finPaySDKPayParams.prepay_id = didipay.prepayid;
        finPaySDKPayParams.out_trade_no = didipay.out_trade_no;
        finPaySDKPayParams.sign = didipay.sign;
        finPaySDKPayParams.sign_type = didipay.sign_type;
        finPaySDKPayParams.timestamp = didipay.timeStamp;
        finPaySDKPayParams.noncestr = didipay.nonceStr;
        // If the device id lookup throws, device_no becomes an empty string so the payment still
        // goes ahead instead of aborting.
        try {
            finPaySDKPayParams.device_no = DeviceInfoUtils.getDeviceInfo(mContext, "suuid");
        } catch (Exception e) {
            finPaySDKPayParams.device_no = "";
            e.printStackTrace();
        }
        // The same fixed extra keys are attached to every FinPay request and reach the SDK as
        // extInfo.
        Map<String, String> extMap = new HashMap<>();
        extMap.put("utmSource", "pigApp");
        extMap.put("utmMedium", "pigPay");
        extMap.put("utmCampaign", "checkstand");
        extMap.put("utmContent", "addNewCard");
        extMap.put("channelId", "YOUR_CHANNEL_ID");
        finPaySDKPayParams.extInfo = extMap;

        FinPayTask.getInstance().pay(mContext, finPaySDKPayParams, getPayParam().payMode,
                new FinPayTask.CallBack() {
                    @Override public void onCancel() {
                        // 1：用户取消
                        notifyResult(1, "");
                        onThirdPayResult(ThirdPayResult.PAY_CANCEL);
                    }

                    // Success calls mCallBack directly on whatever thread the SDK uses for this
                    // callback, not through the main-thread post that notifyResult uses for the
                    // other outcomes.
                    @Override public void onSuccess() {
                        if (mCallBack != null) {
                            mCallBack.onSuccess();
                        }
                        onThirdPayResult(ThirdPayResult.PAY_SUCCESS);
                    }

                    @Override public void onFail() {
                        // 0：支付失败
                        notifyResult(0, "");
                        onThirdPayResult(ThirdPayResult.PAY_FAIL);
                    }
                });
    }


    /**
     * Posts onFailure to the main looper, so failure and cancel reach the callback on the UI
     * thread; mCallBack is checked when the Runnable runs, not when it is posted.
     */
    private void notifyResult(final int resultCode, final String msg) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onFailure(resultCode, msg);
                }
            }
        });
    }

    @Override
    public int getMethodId() {
        return PayConstant.PayMethodId.FIN_PAY;
    }

    /**
     * Returns true for any argument, so this check never excludes FinPay.
     */
    @Override
    public <T> boolean isAvailable(T t) {
        return true;
    }

    @Override
    public int getSubType() {
        return 0;
    }

    @Override
    public <T> boolean isSupported(T t) {
        return true;
    }
}
