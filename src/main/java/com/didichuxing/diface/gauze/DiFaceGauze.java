/*
 * Starts mask-type face collection through SdkBridge and turns its numeric outcome into one
 * IDiFaceGauzeCallback result code. initialize copies configuration into static fields, and the
 * getters read them back. The one pending callback is also static, so every recognition shares it.
 * recognize stores the caller's callback, starts collection and routes each collection code to
 * reportResult, which delivers once and then clears the callback. When version "2" is not
 * supported, or collection returns 800000, control falls back to initialize.
 */
package com.didichuxing.diface.gauze;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.sdk.util.SystemUtil;
import com.didichuxing.diface.DiFace;

import org.json.JSONObject;

import collect.CollectResultListener;

import bridge.SdkBridge;

import sdkcontext.SdkContext;

public final class DiFaceGauze {

    /**
     * Process-wide settings copied from the config by initialize; they keep their last values
     * until initialize runs again.
     */
    public static boolean debug = false;
    public static String host = null;
    public static String debugEnv = null;
    public static int style = 0;
    /**
     * Single pending callback, set by initialize or recognize and cleared after the first
     * reportResult or notifyResult.
     */
    public static IDiFaceGauzeCallback callback;

    /**
     * SdkContext, SystemUtil and the static settings are set up before cb is checked, so they are
     * applied even when cb is null. Only an invalid config produces a callback here,
     * RESULT_INVALID_PARAMS; a valid one returns without reporting anything.
     */
    public static void initialize(@NonNull DiFaceGauzeConfig config, @NonNull IDiFaceGauzeCallback cb) {
        SdkContext.init(config.getContext());
        DiFaceGauze.debug = config.isDebug();
        DiFaceGauze.debugEnv = config.getDebugEnv();
        DiFaceGauze.host = config.getHost();
        DiFaceGauze.style = config.getStyle();
        SystemUtil.init(config.getContext());

        callback = cb;

        if (cb == null) {
            return;
        }

        boolean valid = config.validate();
        if (!valid) {
            cb.onResult(IDiFaceGauzeCallback.RESULT_INVALID_PARAMS);
            return;
        }
    }

    public static final void recognize(@NonNull final DiFaceGauzeConfig config, @NonNull final IDiFaceGauzeCallback cb) {
        // Without support for version "2" no collection starts, and only initialize runs with the
        // same arguments.
        boolean isVersionSupported = DiFace.isVersionSupported("2");
        if (isVersionSupported) {
            // cb replaces any earlier pending callback, so this call's result goes to its caller.
            callback = cb;
            // Integer.parseInt runs outside the try below, so a non-numeric bizCode throws
            // NumberFormatException out of recognize before collection starts. An empty
            // camera-permission text is replaced by a fixed Chinese default.
            OneSdkParam param = new OneSdkParam.Builder()
                    .setBizCode(Integer.parseInt(config.getBizCode()))
                    .setInstructions(TextUtils.isEmpty(config.getCameraPermissionInstructions()) ? "用于人脸识别，确认用户身份" : config.getCameraPermissionInstructions())
                    .setSessionId(config.getSessionId())
                    .setToken(config.getToken())
                    .setBizType(BIZ_TYPE.TYPE_MASK)
                    .setHost(config.getHost())
                    .setStyle(config.getStyle())
                    .build();
            SdkBridge.startCollect(param, new CollectResultListener() {
                @Override
                public void onCollectResult(CollectResult collectResult) {
                    JSONObject json = new JSONObject();

                    try {
                        json.put("code", collectResult.code);
                        json.put("message", collectResult.message);
                        json.put("result", collectResult.result);

                        // Only code 100000 reads the payload, and its status is passed on
                        // unchanged as the result code. optInt gives 0, equal to RESULT_SUCCESS,
                        // when status is absent. A null result reports nothing and leaves the
                        // callback pending.
                        if (collectResult.code == 100000) {
                            if (collectResult.result != null) {
                                //当 result 结果存在时
                                int status = collectResult.result.optInt("status");
                                reportResult(status);
                            }
                        } else if (collectResult.code == 700001) {
                            reportResult(IDiFaceGauzeCallback.RESULT_NOT_PERMITTED);
                        } else if (collectResult.code == 700002) {
                            reportResult(IDiFaceGauzeCallback.RESULT_CANCELLED);
                        } else if (collectResult.code == 700003) {
                            reportResult(IDiFaceGauzeCallback.RESULT_INVALID_PARAMS);
                        } else if (collectResult.code == 700004 || collectResult.code == 700005) {
                            reportResult(IDiFaceGauzeCallback.RESULT_ABORTED);
                        } else if (collectResult.code == 800000) {
                            // Code 800000 reports nothing here and hands the same config and
                            // callback to start, which only calls initialize.
                            start(config, cb);
                        } else {
                            //其他错误
                            reportResult(IDiFaceGauzeCallback.RESULT_FAILED);
                        }

                    } catch (Throwable e) {
                        // Catching Throwable also swallows exceptions thrown by the caller's
                        // onResult inside reportResult; they are only printed.
                        e.printStackTrace();
                    }

                }
            });
        } else {
            initialize(config, cb);
        }
    }

    /**
     * Delivers resultCode to the pending callback once, then clears it so repeated reports are
     * ignored; with no pending callback the call does nothing.
     */
    public static void reportResult(int resultCode) {
        if (callback != null) {
            callback.onResult(resultCode);
            callback = null;
        }
    }

    public static void start(DiFaceGauzeConfig config, IDiFaceGauzeCallback cb) {
        initialize(config, cb);
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getHost() {
        return host;
    }

    public static String getDebugEnv() {
        return debugEnv;
    }

    public static int getStyle() {
        return style;
    }

    /**
     * Same once-only delivery and clearing as reportResult.
     */
    public static void notifyResult(int resultCode) {

        if (callback != null) {
            callback.onResult(resultCode);
            callback = null;
        }
    }
}
