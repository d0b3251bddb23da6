/*
 * Serves two JSON requests for face checks and answers each through a JsCallback2 with a JSON
 * object. maskRecognize maps request parameters onto a DiFaceGauzeConfig, runs
 * DiFaceGauze.recognize and reports the integer result code. faceRecognize builds a DiFaceParam
 * from the request and fills fields it left empty from a map of native values. It then initialises
 * DiFace, starts detection and reports the detection's codes and message.
 */
package com.didichuxing.diface.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.diface.gauze.DiFaceGauze;
import com.didichuxing.diface.gauze.DiFaceGauzeConfig;
import com.didichuxing.diface.gauze.IDiFaceGauzeCallback;

import logging.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import jscallback.JsCallback2;

public class DiFaceRecognizeModelImpl {

    /**
     * Context given to both config builders; faceRecognize passes it to DiFaceConfig as it is.
     */
    public final Context context;

    public DiFaceRecognizeModelImpl(Context context) {
        this.context = context;
    }


    public void maskRecognize(JSONObject params, final JsCallback2 callback) {

        // Kept as a final local because the gauze callback receives only an int, so the session id
        // in the reply comes from the request, not the result.
        final String sessionId = params.optString("sessionId");

        // bizCode defaults to "0" so that DiFaceGauze.recognize can parse it when the key is
        // absent; data defaults to an empty JSON object string.
        DiFaceGauzeConfig config = new DiFaceGauzeConfig.Builder(context)
                .setSessionId(sessionId)
                .setBizCode(params.optString("bizCode", "0"))
                .setToken(params.optString("token", ""))
                .setDebug(params.optBoolean("debug", false))
                .setDebugEnv(params.optString("debugEnv", ""))
                .setHost(params.optString("host", ""))
                .setData(params.optString("data", "{}"))
                .setStyle(params.optInt("colorStyle", 0))
                .setCameraPermissionInstructions(params.optString("cameraPermissionInstructions"))
                .build();

        DiFaceGauze.recognize(config, new IDiFaceGauzeCallback() {
            @Override
            public void onResult(int resultCode) {

                JSONObject data = new JSONObject();

                try {
                    data.put("sessionId", sessionId);
                    // resultMessage is always empty here, because the gauze callback supplies only
                    // the integer code.
                    data.put("resultMessage", "");
                    data.put("faceResultCode", resultCode);
                } catch (JSONException e) {
                    Logger.logError(e);
                }

                new StringBuilder().append("h5maskRecognize callback: ").append(data);
                // With a null callback the reply is built and then discarded.
                if (callback != null) {
                    callback.onCallBack(data);
                }
            }
        });
    }


    public void faceRecognize(JSONObject h5Params, Map<String, String> nativeParams, final JsCallback2 callback) {
        new StringBuilder().append("h5faceRecognize, h5Params===").append(h5Params).append(", nativeParams=").append(nativeParams);

        // optString without a fallback returns an empty string for a missing key, which the empty
        // checks below treat as unset.
        DiFaceParam diFaceParam = new DiFaceParam();
        diFaceParam.setBizCode(h5Params.optInt("bizCode"));
        diFaceParam.setToken(h5Params.optString("token"));
        diFaceParam.setSessionId(h5Params.optString("sessionId"));
        diFaceParam.setUserInfo(h5Params.optString("userInfo"));
        diFaceParam.setA3(h5Params.optString("a3"));
        diFaceParam.setLat(h5Params.optString("lat"));
        diFaceParam.setLng(h5Params.optString("lng"));
        diFaceParam.setData(h5Params.optString("data"));
        diFaceParam.setColorStyle(h5Params.optInt("colorStyle", 0));
        diFaceParam.setGuideHints(h5Params.optString("guideHintText"), h5Params.optString("subGuideHintText"));
        diFaceParam.setHost(h5Params.optString("host", ""));
        diFaceParam.setCameraPermissionInstructions(h5Params.optString("cameraPermissionInstructions"));

        // Request values win, and native values only fill gaps. A request token of "" with native
        // token "abc" becomes "abc", while a request token "x" stays "x". nativeParams.get returns
        // null for an absent key, so a field missing from both sources ends up null. bizCode,
        // colorStyle, debug and debugEnv come only from the request.
        if (nativeParams != null && !nativeParams.isEmpty()) {
            if (TextUtils.isEmpty(diFaceParam.getToken())) {
                diFaceParam.setToken(nativeParams.get("token"));
            }
            if (TextUtils.isEmpty(diFaceParam.getSessionId())) {
                diFaceParam.setSessionId(nativeParams.get("sessionId"));
            }

            if (TextUtils.isEmpty(diFaceParam.getUserInfo())) {
                diFaceParam.setUserInfo(nativeParams.get("userInfo"));
            }
            if (TextUtils.isEmpty(diFaceParam.getA3())) {
                diFaceParam.setA3(nativeParams.get("a3"));
            }

            if (TextUtils.isEmpty(diFaceParam.getLat())) {
                diFaceParam.setLat(nativeParams.get("lat"));
            }

            if (TextUtils.isEmpty(diFaceParam.getLng())) {
                diFaceParam.setLng(nativeParams.get("lng"));
            }

            if (TextUtils.isEmpty(diFaceParam.getData())) {
                diFaceParam.setData(nativeParams.get("data"));
            }

            // setGuideHints set both hints together, but they are backfilled one at a time, so
            // either can come from nativeParams alone.
            if (TextUtils.isEmpty(diFaceParam.getGuideHintText())) {
                diFaceParam.setGuideHintText(nativeParams.get("guideHintText"));
            }

            if (TextUtils.isEmpty(diFaceParam.getSubGuideHintText())) {
                diFaceParam.setSubGuideHintText(nativeParams.get("subGuideHintText"));
            }

            if (TextUtils.isEmpty(diFaceParam.getHost())) {
                diFaceParam.setHost(nativeParams.get("host"));
            }
        }

        // DiFace is initialised before every detection, with debugEnv passed to setBizId.
        DiFaceConfig diFaceConfig = new DiFaceConfig.Builder()
                .setContext(context)
                .setDebug(h5Params.optBoolean("debug"))
                .setBizId(h5Params.optString("debugEnv")).build();
        DiFace.init(diFaceConfig);

        DiFace.startDetection(diFaceParam, new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult diFaceResult) {

                JSONObject data = new JSONObject();

                try {
                    // Unlike maskRecognize, the reply carries the session id from the result,
                    // along with the full result code, sub-code and message.
                    data.put("sessionId", diFaceResult.getSessionId());
                    data.put("resultCode", diFaceResult.resultCode.getCode());
                    data.put("subCode", diFaceResult.resultCode.subCode);
                    data.put("resultMessage", diFaceResult.resultCode.getMessage());
                    data.put("faceResultCode", diFaceResult.getCode());
                } catch (JSONException e) {
                    Logger.logError(e);
                }

                new StringBuilder().append("h5faceRecognize callback: ").append(data);
                // callback is used without a null check, so callers must supply one.
                callback.onCallBack(data);
            }
        });
    }

}
