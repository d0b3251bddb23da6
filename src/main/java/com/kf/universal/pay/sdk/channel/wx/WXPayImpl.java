/*
 * Drives the WeChat Open SDK. registerApp creates the IWXAPI and records the app id in
 * WXPayCallbackSingleton. It must come first, because every request method checks wxApi and fails
 * without it. Each request (pay, HK pay, auth, web signing, mini program) first passes an install
 * and support-level check, then builds the matching SDK request and sends it. This class reports
 * only failures found before or while sending, synchronously through onWXPayResult, to the
 * callback stored in the singleton.
 */
package com.kf.universal.pay.sdk.channel.wx;

import android.content.Context;
import android.text.TextUtils;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.util.WXPackageUtil;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 微信API实现类
 */

public class WXPayImpl implements IWXPayApi {

    public static final String TAG = "WXPay";

    public Context context;

    /**
     * Null until registerApp succeeds and again after unregisterApp; every check treats null as
     * unsupported.
     */
    public IWXAPI wxApi;

    public WXPayImpl(Context context) {
        this.context = context;
    }

    @Override
    public void registerApp(String appId) {
        // A null context or empty id returns silently, leaving any earlier wxApi in place.
        if (context == null || TextUtils.isEmpty(appId)) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(context, appId);
        wxApi.registerApp(appId);
        WXPayCallbackSingleton.getInstance().setAppId(appId);
        LogUtil.fi(TAG, "WX registerApp = " + appId);
    }

    @Override
    public void unregisterApp() {
        if (wxApi != null) {
            LogUtil.fi(TAG, "WX unregisterApp");
            wxApi.unregisterApp();
            wxApi = null;
        }
    }

    /**
     * 调用微信功能前检查API
     */
    @Override
    public boolean isApiSupported() {
        if (wxApi == null) {
            return false;
        }
        // 判断微信是否已安装
        if (!isInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            // Besides returning false, the check hands the context to
            // WXPackageUtil.handleNotInstalled, so calling it is not a pure query.
            WXPackageUtil.handleNotInstalled(context);
            return false;
        }
        // 判断微信是否支持该功能
        int supportApi = wxApi.getWXAppSupportAPI();
        // The support level reported by WeChat must reach this fixed minimum, otherwise the
        // request is refused.
        if (supportApi < 570425345) {
            LogUtil.fi(TAG, "WX is not support,current version:" + supportApi);
            return false;
        }
        return true;
    }

    /**
     * 判断微信是否已安装
     *
     * @return 微信是否已安装
     */
    @Override
    public boolean isInstalled() {
        if (null == wxApi) {
            return false;
        }
        return wxApi.isWXAppInstalled();
    }

    /**
     * 调用微信支付功能需要检查API
     */
    @Override
    public boolean isVerifySupported() {
        if (wxApi == null) {
            return false;
        }
        if (!isInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            WXPackageUtil.handleNotInstalled(context);
            return false;
        }
        int supportApi = wxApi.getWXAppSupportAPI();
        // Same install and level checks as isApiSupported; pay uses this one.
        if (supportApi < 570425345) {
            LogUtil.fi(TAG, "WX is not support,current version:" + supportApi);
            return false;
        }
        return true;
    }

    /**
     * 判断微信是否支持港币支付
     *
     * @return 微信是否支持港币支付, true 支持，false 不支持
     */
    @Override
    public boolean isHkPaySupported() {
        if (wxApi == null) {
            return false;
        }
        // 判断微信是否已安装
        if (!isInstalled()) {
            LogUtil.fi(TAG, "WX is not installed");
            WXPackageUtil.handleNotInstalled(context);
            return false;
        }
        // 判断微信是否支持港币支付
        int supportApi = wxApi.getWXAppSupportAPI();
        // HK payment requires a higher minimum support level than the other requests.
        if (supportApi < 620824064) {
            LogUtil.fi(TAG, "WX HK is not support,current version:" + supportApi);
            return false;
        }
        return true;
    }

    @Override
    public void setCallback(IWXPayCallback callback) {
        // Stored in the singleton rather than in this object, so it is shared with every other
        // WXPayImpl in the process.
        WXPayCallbackSingleton.getInstance().setCallback(callback);
    }

    @Override
    public void clearCallback() {
        WXPayCallbackSingleton.getInstance().setCallback(null);
    }

    @Override
    public void pay(HashMap<String, Object> payMap) {
        // 检测是否支持此API
        if (!isVerifySupported() || payMap == null) {
            LogUtil.fi(TAG, "WX pay failure");
            onWXPayResult(WXPayResult.CODE_UNSUPPORTED);
            return;
        }
        try {
            // 调用微信支付
            PayReq req = new PayReq();
            // String.valueOf turns a missing key into the text "null", so a map lacking a key
            // still sends a request carrying "null" instead of throwing.
            req.appId = String.valueOf(payMap.get("appid"));  // 微信APPID
            req.partnerId = String.valueOf(payMap.get("partnerid"));              // 商家ID
            req.prepayId = String.valueOf(payMap.get("prepayid"));                // 预支付订单ID
            req.nonceStr = String.valueOf(payMap.get("noncestr"));                // 随机串
            req.timeStamp = String.valueOf(payMap.get("timestamp"));              // 时间戳
            req.packageValue = String.valueOf(payMap.get("package"));             // 扩展字段
            req.sign = String.valueOf(payMap.get("sign"));  // 签名
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX pay = " + req.appId);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX pay failure");
            // Exceptions thrown while building or sending are reported as CODE_UNKNOWN.
            onWXPayResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void payHk(HashMap<String, Object> payMap) {
        // 检测是否支持此API
        if (!isHkPaySupported() || payMap == null) {
            LogUtil.fi(TAG, "WX pay failure");
            onWXPayResult(WXPayResult.CODE_UNSUPPORTED);
            return;
        }
        try {
            HashMap<String, String> queryInfo = new HashMap<>();
            // The prepay id is sent as the token query parameter of the business webview.
            queryInfo.put("token", String.valueOf(payMap.get("prepayid"))); // 预支付订单ID作为token

            WXOpenBusinessWebview.Req req = new WXOpenBusinessWebview.Req();
            // businessType must parse as an int; a missing key gives "null", parseInt throws
            // NumberFormatException, and the catch below reports CODE_UNSUPPORTED rather than
            // CODE_UNKNOWN.
            req.businessType = Integer.parseInt(String.valueOf(payMap.get("businessType"))); // 业务类型
            req.queryInfo = queryInfo; // 拉起微信传入的参数
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX HK pay = " + req.queryInfo);
        } catch (Exception e) {
            onWXPayResult(WXPayResult.CODE_UNSUPPORTED);
        }
    }

    @Override
    public void verify() {
        // 检测是否支持此API
        if (!isApiSupported() || !isInstalled()) {
            LogUtil.fi(TAG, "WX verify failure");
            onWXPayResult(WXPayResult.CODE_UNSUPPORTED);
            return;
        }
        try {
            // 验证
            SendAuth.Req req = new SendAuth.Req();
            // Asks WeChat for authorization with the user-info scope.
            req.scope = "snsapi_userinfo";
            wxApi.sendReq(req);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX verify failure");
            onWXPayResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void sign(String signUrl) {
        // 检测是否支持此API
        if (!isApiSupported() || !isInstalled() || TextUtils.isEmpty(signUrl)) {
            LogUtil.fi(TAG, "WX sign failure");
            onWXPayResult(WXPayResult.CODE_UNSUPPORTED);
            return;
        }
        try {
            // 签约
            OpenWebview.Req req = new OpenWebview.Req();
            req.url = signUrl;
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX sign = " + signUrl);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX sign failure");
            onWXPayResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    @Override
    public void verifyWithMiniApp(String userName, int miniprogramType, String path) {
        // 检测是否支持此API
        if (!isApiSupported() || !isInstalled()) {
            LogUtil.fi(TAG, "WX verifyWithMiniApp failure");
            onWXPayResult(WXPayResult.CODE_UNSUPPORTED);
            return;
        }
        try {
            // 验证
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // The mini program arguments go to the SDK as given, with no checks here.
            req.userName = userName;  // 小程序原始id
            req.path = path;  // 小程序页面路径
            req.miniprogramType = miniprogramType; // 小程序版本类型
            wxApi.sendReq(req);
            LogUtil.fi(TAG, "WX verifyWithMiniApp = " + userName);
        } catch (Exception e) {
            LogUtil.fi(TAG, "WX verifyWithMiniApp failure");
            onWXPayResult(WXPayResult.CODE_UNKNOWN);
        }
    }

    public final void onWXPayResult(int errCode, String... errStr) {
        WXPayResult result = new WXPayResult();
        result.errCode = errCode;
        if (errStr != null && errStr.length >= 1) {
            result.message = errStr[0];
        }
        LogUtil.fi(TAG, "WX onWXPayResult errCode = " + result.errCode + " errStr = " + result.message);
        // Delivered synchronously on the calling thread; with no callback set, the result is only
        // logged.
        if (WXPayCallbackSingleton.getInstance().getCallback() != null) {
            WXPayCallbackSingleton.getInstance().getCallback().onResult(result);
        }
    }
}
