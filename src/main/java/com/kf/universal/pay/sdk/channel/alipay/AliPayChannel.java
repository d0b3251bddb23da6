/*
 * Alipay implementation of PaymentChannel. pay runs the SDK's PayTask on a new thread, parses its
 * raw string with AliPayResult and reports through notifyResult. sign and verify only open a URL
 * through an ACTION_VIEW intent, and they report only when the input is empty or starting the
 * activity throws. notifyResult posts to the main looper and reads the callback field when the
 * post runs, so setCallback has to come before a call whose result is wanted.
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
import com.kf.universal.pay.sdk.util.PackageUtils;

public class AliPayChannel implements PaymentChannel {

    private static final String TAG = "AliPay";

    /**
     * Used only by isAppInstalled; sign and verify use the context passed to them instead.
     */
    private Context context;
    /**
     * Read on the main thread inside notifyResult's posted runnable; while null, results are
     * dropped.
     */
    private ResultCallback callback;

    public AliPayChannel(Context context) {
        this.context = context;
    }

    @Override
    public void pay(final Activity activity, final String payString) {
        // A null or empty payString is reported as CODE_UNKNOWN_ERROR without starting a thread,
        // still delivered asynchronously on the main thread.
        if (TextUtils.isEmpty(payString)) {
            LogUtil.fi(TAG, "Ali pay failure");
            notifyResult(AliPayResult.CODE_UNKNOWN_ERROR);
            return;
        }
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the Alipay flow returns, which is why it runs on its
                // own thread rather than the caller's.
                String result = alipay.pay(payString, true);
                AliPayResult aliPayResult = new AliPayResult(result);
                // Only the parsed code and memo are copied on; notifyResult builds a fresh
                // AliPayResult, so the raw status and result fields are not passed to the
                // callback.
                notifyResult(aliPayResult.resultCode, aliPayResult.resultMessage);
                LogUtil.fi(TAG, "Ali pay payString = " + payString);
            }
        };
        new Thread(payRunnable).start();
    }

    @Override
    public void sign(Context context, String signUrl) {
        if (context == null || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN_ERROR);
            return;
        }
        try {
            Uri uri = Uri.parse(signUrl);
            Intent signIntent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity succeed when the context is not an Activity, such as an
            // application context.
            signIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(signIntent);
            LogUtil.fi(TAG, "Ali sign signUrl = " + signUrl);
        } catch (Exception e) {
            // Any exception, such as no installed app handling the URI, becomes
            // CODE_UNKNOWN_ERROR; a successful launch reports nothing here.
            LogUtil.fi(TAG, "Ali sign failure");
            notifyResult(AliPayResult.CODE_UNKNOWN_ERROR);
        }
    }

    @Override
    public void verify(Context context, String verifyUrl) {
        if (context == null || TextUtils.isEmpty(verifyUrl)) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN_ERROR);
            return;
        }
        try {
            Uri uri = Uri.parse(verifyUrl);
            Intent verifyIntent = new Intent(Intent.ACTION_VIEW, uri);
            verifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(verifyIntent);
            LogUtil.fi(TAG, "Ali verify verifyUrl = " + verifyUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "Ali verify failure");
            notifyResult(AliPayResult.CODE_UNKNOWN_ERROR);
        }
    }

    @Override
    public boolean isAppInstalled() {
        // Only a null constructor context reaches this branch.
        if (context == null) {
            return false;
        }
        boolean available = PackageUtils.isAppInstalled(context, AliPayConstants.PACKAGE_NAME);
        LogUtil.fi(TAG, "Ali isAppInstalled = " + available);
        return available;
    }

    @Override
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clearCallback() {
        this.callback = null;
    }

    /**
     * Only the first vararg becomes the message; notifyResult(CODE_UNKNOWN_ERROR) yields code
     * -9999999 with message left as "".
     */
    private void notifyResult(int errCode, String... result) {
        final AliPayResult payResult = new AliPayResult();
        payResult.resultCode = errCode;
        if (result != null && result.length >= 1) {
            payResult.resultMessage = result[0];
        }
        LogUtil.fi(TAG, "Ali onAliPayResult errCode = " + payResult.resultCode + " errStr =  " + payResult.resultMessage);
        // Posting moves delivery to the main thread even when called from pay's worker thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(payResult);
                }
            }
        });
    }

}
