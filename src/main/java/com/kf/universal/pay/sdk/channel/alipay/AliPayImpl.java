/*
 * Wraps the Alipay SDK and the system URL handler behind IAliPayApi. pay2 runs the SDK cashier on
 * a new worker thread, while sign and verify hand a URL to whatever activity handles ACTION_VIEW.
 * Every outcome, including rejected input and launch errors, goes through notifyResult.
 * notifyResult builds an AliPayResult and posts it to the main thread, where it reaches whichever
 * callback is set at that moment. The context is fixed at construction, and the caller sets and
 * clears the callback.
 */
package com.kf.universal.pay.sdk.channel.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.ThirdPayUtil;

/**
 * 支付宝API实现类
 */

public class AliPayImpl implements IAliPayApi {

    public static final String TAG = "AliPay";

    /**
     * Used only by isAppInstalled, which reports false when it is null; sign and verify use the
     * context passed to them, which shadows this field.
     */
    public Context context;

    /**
     * Read when the posted result runs on the main thread, not when notifyResult is called, so
     * clearing it in between drops that result.
     */
    public IAliPayCallback callback;

    public AliPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setCallback(IAliPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        callback = null;
    }

    @Override
    public boolean isAppInstalled() {
        if (context == null) {
            return false;
        }
        boolean isInstalled = ThirdPayUtil.isAppInstalled(context, AliPayConstant.ALIPAY_PACKAGE);
        LogUtil.fi(TAG, "Ali isAppInstalled = " + isInstalled);
        return isInstalled;
    }

    @Override
    public void pay2(final Activity activity, final String payString) {
        // A null or empty order string fails at once with CODE_UNKNOWN and no message, and no
        // thread is started.
        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(TAG, "Ali pay failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow returns, so it runs on this new thread
                // rather than the caller's.
                PayTask aliPay = new PayTask(activity);
                String result = aliPay.pay(payString, true);
                // The raw SDK result string is parsed by AliPayResult into code and message, which
                // are then re-delivered through notifyResult.
                AliPayResult aliPayResult = new AliPayResult(result);
                notifyResult(aliPayResult.resultCode, aliPayResult.resultMessage);
                LogUtil.fi(TAG, "Ali pay payString = " + payString);
            }
        };
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch work when the context is not an Activity, since starting an
            // activity from a non-activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.fi(TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN);
        }
    }

    // 在主线程回调支付结果
    public final void notifyResult(int errCode, String... errStr) {
        // Only the first optional message is used, so notifyResult(CODE_UNKNOWN) sets the code and
        // leaves the message at AliPayResult's default.
        final AliPayResult result = new AliPayResult();
        result.resultCode = errCode;
        if (errStr != null && errStr.length >= 1) {
            result.resultMessage = errStr[0];
        }
        LogUtil.fi(TAG, "Ali onAliPayResult errCode = " + result.resultCode + " errStr =  " + result.resultMessage);
        // A main-looper Handler puts the callback on the UI thread, after the current main-thread
        // work, even when called from the pay worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

}
