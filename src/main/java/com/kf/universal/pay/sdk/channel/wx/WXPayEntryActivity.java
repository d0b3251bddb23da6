/*
 * Activity that receives WeChat SDK responses: onCreate and onNewIntent hand the intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this object. onResp copies the response
 * into a WXPayResult and passes it to the callback held by the WXPayHelper singleton, then
 * finishes. onReq finishes without reporting, so a request never reaches the callback.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.kf.universal.base.log.LogUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPay";

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.fi(TAG, "WXPay onCreate");
        // Portrait is locked on every API level except 26; API 27 and later still lock.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        wxApi = WXAPIFactory.createWXAPI(this, WXPayHelper.getInstance().getAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.fi(TAG, "WXPay onNewIntent");
        // setIntent makes later getIntent calls return the newest response rather than the one
        // that created the activity.
        setIntent(intent);
        // wxApi is set in onCreate, which always runs before onNewIntent, so it is not null here.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtil.fi(TAG, "WXPay onReq");
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.fi(TAG, "WXPay onOpenResponse");
        // With no callback registered the result is dropped, but the activity still finishes
        // below.
        if (WXPayHelper.getInstance().getPayCallback() != null) {
            WXPayResult payResult = new WXPayResult();
            if (resp != null) {
                payResult.errCode = resp.errCode;
                payResult.errStr = resp.errStr;
                payResult.transaction = resp.transaction;
                payResult.openId = resp.openId;
            } else {
                // A null response is reported as ERR_UNKNOWN so the callback always gets a result.
                payResult.errCode = WXPayResult.ERR_UNKNOWN;
                payResult.errStr = "resp == null";
            }
            // Runs synchronously on the main thread, before finish is called.
            WXPayHelper.getInstance().getPayCallback().onPayResult(payResult);
        }
        finish();
    }

}
