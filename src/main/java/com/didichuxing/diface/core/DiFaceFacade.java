/*
 * Runs one face-collection flow at a time through a lazily created singleton that holds SDK-wide
 * state. startDetection or startCollect claims the single callback slot and records the biz code.
 * If the param has no session id, fetchSessionAndCollect first posts an encrypted request, then
 * doCollect hands the work to OneSdkManager. The listener turns the returned code into a
 * DiFaceResult and passes it to finish, which calls the stored callback once and clears the slot.
 * initialize must run before getContext or isRunning, because both read config.
 */
package com.didichuxing.diface.core;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.recorder2.RecorderUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.dfbasesdk.http.SecurityAccessWsgInterceptor;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.utils.DiFaceApi;
import com.didichuxing.diface.utils.HttpUtil;

import jsmodule.FaceJsModule;

import jsbridge.JsModuleRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import collect.CollectResultListener;

import bootstrap.Bootstrap;

import crypto.CryptoUtils;

import callback.ApiCallback;

import onesdk.OneSdkManager;

/**
 * DiFaceSDK的门面类
 *
 */
public class DiFaceFacade {
    /**
     * Set only by initialize; getContext and isRunning read through it, so calling them before
     * initialize throws NullPointerException.
     */
    public DiFaceConfig config;
    /**
     * At most one caller waits here; a non-null value means a flow is pending, and finish or
     * exitSdk clears it after delivering, so each caller gets one result.
     */
    public DiFace.IDiFaceCallback callback;
    /**
     * Counterpart of callback for the appeal path: finishAppeal delivers to it once and then
     * clears it.
     */
    public DiFace.IDiFaceCallback authCallback;

    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a partly built instance.
     */
    public static volatile DiFaceFacade instance;
    private DiFaceFacade() {
    }

    /**
    * 单例模式
    */
    public static DiFaceFacade getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DiFaceFacade.class) {
                if (instance == null) {
                    instance = new DiFaceFacade();
                }
            }
        }
        return instance;
    }

    public boolean debug = false;
    // 初始化标识
    public boolean initialized = false;
    /**
     * Cleared by exitSdk but not by finish; isCollecting reports it.
     */
    public boolean collecting = false;
    public boolean running = false;
    public boolean appealing = false;
    public String sdkVersion;
    public String baseUrl;
    public String bizCode;
    public String sessionId;
    /**
     * Changes only when setScene receives a parseable number, so it keeps its previous value
     * otherwise.
     */
    public int scene;

    /**
     * Filled from the remote toggle inside isRepeatEntry and kept between calls, so an earlier
     * list still applies when the toggle later gives no experiment.
     */
    public List<String> allowedPackages;
    /**
     * Biz code of the accepted entry; 0 counts as none in isRepeatEntry, and finish does not reset
     * it.
     */
    public int currentBizCode;
    // 用于实人摄脸的mode标识
    public int mode = -1;
    public static final String[] cameraPermissions = new String[] { Manifest.permission.CAMERA };
    public static final String[] networkPermissions = new String[] { Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE };

    public Map<String, Object> extraParams;

    /**
     * Integer.valueOf throws NumberFormatException when bizCode is null or not a decimal number;
     * "1001" gives 1001.
     */
    public int parseBizCode() {
        return Integer.valueOf(bizCode);
    }

    public boolean isCollecting(){
        return collecting;
    }
    public int getScene() {
        return scene;
    }

    /** The scene a business names; a numeric scene is kept as the scene number too. */
    public String sceneName;

    /**
     * sceneName always takes the raw string, while scene changes only on a successful parse: "12"
     * sets both, "face" leaves scene untouched.
     */
    public void setScene(String scene) {
        this.sceneName = scene;
        try {
            this.scene = Integer.parseInt(scene);
        } catch (RuntimeException ignore) {
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void initSdkLibrary(){
        // 注册webview jsapi
        JsModuleRegistry.register(new FaceJsModule());
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
    /**
     * True only when a callback is pending, a biz code is recorded, the new biz code differs, the
     * host package name is non-empty and the allow list contains it; for example, pending 3, new 5
     * and a listed package gives true, and startCollect then drops the old callback.
     */
    public final boolean isRepeatEntry(DiFaceParam param) {
        if (this.callback != null && this.currentBizCode != 0 && param.getBizCode() != this.currentBizCode) {
            if (TextUtils.isEmpty(Bootstrap.getPackageName())) {
                return false;
            } else {
                // The list is replaced only when the toggle is on and has an experiment; its
                // packageName string is split by RecorderUtils.parse, with an empty default.
                IToggle apolloToggle = Apollo.getBooleanToggle("OneSDK_Repeat_Entry", false);
                if (apolloToggle != null && apolloToggle.isEnabled()) {
                    IExperiment apolloExperiment = apolloToggle.getExperiment();
                    if (apolloExperiment != null) {
                        String packageName = apolloExperiment.getString("packageName", "");
                        this.allowedPackages = RecorderUtils.parse(packageName);
                    }
                }

                return this.allowedPackages != null && this.allowedPackages.size() > 0 && this.allowedPackages.contains(Bootstrap.getPackageName());
            }
        } else {
            return false;
        }
    }
    /**
     * Makes a fresh random key, sends its encoded form in the "sc" header and encrypts the user
     * info with the raw key, so the server can decrypt it. On success the session id is stored in
     * both the param and the facade before collection starts. Both failure paths end with
     * FAILED_PARAM_INCORRECT through finish, whatever the code.
     */
    public final void fetchSessionAndCollect(final DiFaceParam param) {
        byte[] key = CryptoUtils.generateKey();
        byte[] sc = CryptoUtils.encodeKey(key);
        // Set before post so that the request which follows carries the encoded key.
        DiFaceApi.setHeader("sc", sc);
        //构造post请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("token", param.getToken());
        params.put("bizCode", param.getBizCode());
        // 使用随机密钥加密用户信息
        byte[] encrypt = CryptoUtils.encrypt(param.getUserInfo(), key);
        params.put("userInfoJson", encrypt);
        // A non-empty base URL on the param overrides the facade's; doCollect uses the same rule.
        String tempUrl = TextUtils.isEmpty(param.getBaseUrl()) ? baseUrl : param.getBaseUrl();
        //sessionId获取
        String url = HttpUtil.buildUrl(tempUrl);
        DiFaceApi.post(url, params, new ApiCallback<SessionIdResult>() {
            @Override
            public void onFailure(int code, String msg) {
                finish(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            }

            @Override
            public void onError(int code, String msg) {
                finish(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            }

            @Override
            public void onSuccess(SessionIdResult sessionResult) {
                param.setSessionId(sessionResult.sessionId);
                getInstance().setSessionId(sessionResult.sessionId);

                //获取后，直接启动采集
                DiFaceFacade.this.doCollect(param);
            }
        });
    }

    public DiFaceConfig getConfig() {
        return config;
    }

    /**
     * Like finish, but also clears collecting. It then builds an ext map from the result data and
     * code plus a duration label: a duration of 250 gives "doCollect_250_ms_3_range".
     */
    public void exitSdk(DiFaceResult result) {
        //0、标识
        this.running = false;
        this.collecting = false;
        //1、回调
        if (this.callback != null) {
            this.callback.onResult(result);
            this.callback = null;
        }

        Map<String, Object> ext = new HashMap<>();
        // result.data may be null, so it is copied only when present.
        if (result.data != null) {
            ext.putAll(result.data);
        }
        ext.put("code", result.resultCode.getCode());
        ext.put("wsgDuration", "doCollect_" + SecurityAccessWsgInterceptor.duration + "_ms_" + countDigits(SecurityAccessWsgInterceptor.duration) + "_range");
    }

    /**
     * Counts decimal digits by repeated division by 10: 250 goes to 25, then 2, then 0, giving 3;
     * zero or a negative number gives 0.
     */
    public final int countDigits(long number) {
        int digits = 0;
        while (number > 0) {
            number /= 10;
            digits++;
        }
        return digits;
    }

    /**
     * Fills OneSdkParam from the param, with a default description when it is empty, face type and
     * no result page, then maps each code the listener receives onto a DiFaceResult passed to
     * finish.
     */
    public final void doCollect(DiFaceParam param) {
        OneSdkManager.start(new OneSdkParam.Builder()
                .setBizCode(param.getBizCode())
                .setDescription(TextUtils.isEmpty(param.getDescription()) ? "用于人脸识别，确认用户身份" : param.getDescription())
                .setSceneInfo(param.getSceneCode(), param.getSceneMode())
                .setSessionId(param.getSessionId())
                .setToken(param.getToken())
                .setBizType(BIZ_TYPE.TYPE_FACE)
                .setShowResult(false)
                .setBaseUrl(TextUtils.isEmpty(param.getBaseUrl()) ? baseUrl : param.getBaseUrl())
                .setDebugMode(param.isDebugMode())
                .setOcrEnabled(param.isOcrEnabled())
                .setSilent(param.isSilent())
                .setRetries(param.getRetries())
                .setAuthMode(param.getSceneOption())
                .build(), new CollectResultListener() {

            @Override
            public void onResult(CollectResult rpcRet) {
                // Each branch ends in exactly one finish call; since finish clears the callback,
                // only the first result reaches the caller.
                if (rpcRet.code == 100000) {
                    //1. 判断人脸比对是否通过,通过
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.SUCCESS));

                } else if (rpcRet.code == 100001){
                    //白名单比对通过了
                    if (rpcRet.message.contains("白名单")) {
                        // A code-100001 message containing the whitelist text counts as success,
                        // and the return skips the compare-failed result below.
                        finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.SUCCESS_ACCORDDING_APOLLO));
                        return;
                    }
                    //2. 比对不通过
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_COMPARE_FAILED));

                } else if (rpcRet.code == 100002){
                    // Code 100002 is split by message text: the system-error wording gives
                    // FAILED_SERVER_ERROR, any other message FAILED_OVER_TIMES.
                    if(rpcRet.message.contains("系统异常")) {
                        //3. 系统异常
                        finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_SERVER_ERROR));
                    } else {
                        finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_OVER_TIMES));
                    }
                } else if (rpcRet.code == 100003){
                    //4. 用户信息未采全
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_USER_INFO_NOT_COMPELETE));

                } else if (rpcRet.code == 100004){
                    // Code 100004 is split the same way: the too-many-failures wording gives
                    // FAILED_OVER_TIMES, anything else ERROR_UNEXPECTED.
                    if(rpcRet.message.contains("失败次数过多")) {
                        //5. 超过失败重试次数
                        finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_OVER_TIMES));
                    } else {
                        finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.ERROR_UNEXPECTED));
                    }
                } else if (rpcRet.code == 100020){
                    //6. token过期
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE));

                } else if (rpcRet.code == 999999){
                    //6. 参数错误
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));

                } else if (rpcRet.code == 700001){
                    //7. 用户取消采集
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.USER_CANCEL));

                } else if (rpcRet.code == 700002){
                    //8. 用户拒绝权限
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.USER_PERMISSION_NOT_GRANTED));

                } else if (rpcRet.code == 700003){
                    //9. 参数错误
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));

                } else if (rpcRet.code == 700004){
                    //10. 网络请求错误
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));

                } else if (rpcRet.code == 700005){
                    //11. 网络请求错误
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_IO_EXCEPTION));

                } else if (rpcRet.code == 700010){
                    //12. SDK未初始化
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_SDK_NOT_INITIALIZED));

                } else if (rpcRet.code == 700013){
                    //12. OneSDK与AlphaSDK版本不匹配
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_ALPHA_SDK));

                } else if (rpcRet.code == 700201){
                    //13. 用户拒绝人脸身份服务协议
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_FACE_AGREEMENT_DENY));

                } else if (rpcRet.code == 700202){
                    //14. 用户正在人脸身份申诉
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_UNDERWAY));

                } else if (rpcRet.code == 700203){
                    //15. 申诉失败
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_FAILED));

                } else if (rpcRet.code == 700204){
                    // Code 700204 maps to the generic FAILED result.
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED));

                }else if (rpcRet.code == 700205){
                    //17. 申诉成功，但是需要重新认证
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_APPEAL_SUCCESS_CAN_RETRY));

                }else if (rpcRet.code == 700206){
                    //18. 用户超时退出
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT));

                } else if (rpcRet.code == 700207){
                    //18. 用户异常退出
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.USER_CANCEL));

                }else if (rpcRet.code == 800000) {
                    // Several codes share a result: 999999 and 700003 give FAILED_PARAM_INCORRECT,
                    // 700004 and 700005 give FAILED_IO_EXCEPTION, 700001 and 700207 give
                    // USER_CANCEL, and 800000 ends the same as any unlisted code.
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.ERROR_UNEXPECTED));

                } else {
                    //4. 未知异常
                    finish(new DiFaceResult(rpcRet.oneId, DiFaceResult.ResultCode.ERROR_UNEXPECTED));

                }
            }
        });
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Only the first call with a valid config takes effect; later calls are ignored even with
     * another config. The exception is thrown before any state changes, so initialized stays false
     * and the call can be retried.
     */
    public void initialize(DiFaceConfig config) {
        if (!this.initialized) {
            if (config == null || config.getContext() == null) {
                throw new RuntimeException("you can't initialize the diface sdk with empty config and context");
            }

            this.config = config;

            // 初始化标识
            this.initialized = true;
        }
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public Context getContext() {
        return getConfig().getContext();
    }

    public boolean isRunning() {
        return getConfig().isRunning();
    }

    /** The detection DiFace starts: the collection below. */
    public void startDetection(DiFaceParam param, DiFace.IDiFaceCallback callback) {
        // Same entry point as startCollect, with the same rules on param and callback.
        startCollect(param, callback);
    }

    /**
     * 开始采集，没有sessionId时先通过http请求获取
     */
    public void startCollect(final DiFaceParam param, final DiFace.IDiFaceCallback callback) {
        // A null param is answered right away through the given callback without storing it, so
        // that callback must not be null.
        if (param == null) {
            // 0、为避免空指针
            callback.onResult(new DiFaceResult(DiFaceResult.ResultCode.FAILED_PARAM_INCORRECT));
            return;
        } else {
            // When a repeat entry is allowed, the old caller's callback is dropped and never
            // receives a result.
            if (this.isRepeatEntry(param)) {
                this.callback = null;
            }

            // 记录 current biz code
            if (this.callback == null) {
                // Only a free slot accepts the new caller; otherwise the new caller gets
                // ERROR_UNEXPECTED at once while the pending flow keeps running.
                this.currentBizCode = param.getBizCode();
                this.callback = callback;
            } else {
                // 二次调用，异常情况
                callback.onResult(new DiFaceResult(DiFaceResult.ResultCode.ERROR_UNEXPECTED));
                return;
            }

            //0、根据是否有sessionId判别
            if (TextUtils.isEmpty(param.getSessionId())) {
                // With no session id, the session is fetched first, and collection starts only
                // after that request succeeds.
                fetchSessionAndCollect(param);
            } else {
                this.doCollect(param);
            }
        }
    }

    /**
     * Clears running and delivers to the stored callback once; because the slot is nulled, later
     * finish calls do nothing and the next startCollect can claim it.
     */
    public void finish(DiFaceResult result) {
        //0、标识
        this.running = false;
        //1、回调
        if (this.callback != null) {
            this.callback.onResult(result);
            this.callback = null;
        }
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Same once-only pattern as finish, for authCallback and the appealing flag.
     */
    public void finishAppeal(DiFaceResult result) {
        //0、标识
        this.appealing = false;
        //1、回调
        if (this.authCallback != null) {
            this.authCallback.onResult(result);
            this.authCallback = null;
        }
    }

    //调试
    public void logSessionId(String sid) {
        try {
            JSONObject eParams = new JSONObject();
            eParams.put("sid", sid);
        } catch (Throwable ignore) {
        }
    }

    public int getMode() {
        return mode;
    }

}
