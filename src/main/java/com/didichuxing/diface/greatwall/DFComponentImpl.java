/*
 * Adapts a Bundle-driven component lifecycle to DiFace face detection. onCreate reads the Bundle
 * into a DiFaceConfig and a DiFaceParam and initialises DiFace. It also builds a callback that
 * maps the detection code to a status for the ResultListener. onResume then starts detection with
 * the stored param and callback, so onCreate must run first.
 */
package com.didichuxing.diface.greatwall;

import component.BaseComponent;
import component.ResultListener;
import component.FaceComponent;

import android.content.Context;
import android.os.Bundle;

import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceResult;

import logging.Logger;

import org.json.JSONObject;

import register.ComponentRegister;

@ComponentRegister(alias = DFComponentImpl.COMPONENT_ALIAS, value = FaceComponent.class)
public class DFComponentImpl extends BaseComponent {
    public static final String COMPONENT_ALIAS = "FACE";

    /**
     * Both are set in onCreate and read in onResume, and they stay null until onCreate runs.
     */
    public DiFaceParam faceParam;
    public DiFace.IDiFaceCallback callback;

    @Override
    public void onCreate(Context mCtx, Bundle param, final ResultListener listener) {

        new StringBuilder().append("onCreate called, listener======").append(listener);
        // The debugEnv bundle value is passed to setBizId; a missing debug flag reads as false.
        DiFaceConfig diFaceConfig = new DiFaceConfig.Builder()
                .setContext(mCtx.getApplicationContext())
                .setDebug(param.getBoolean("debug"))
                .setBizId(param.getString("debugEnv")).build();

        String token = param.getString("token");
        // Missing int keys read as 0 and missing strings as null, except host, which defaults to
        // an empty string.
        int bizCode = param.getInt("bizCode");
        String sessionId = param.getString("sessionId");
        String userInfo = param.getString("userInfo");
        String data = param.getString("data");
        int style = param.getInt("colorStyle");
        String guideHintText = param.getString("note1");
        String subGuideHintText = param.getString("note2");
        String host = param.getString("host", "");

        faceParam = new DiFaceParam();
        faceParam.setToken(token);
        faceParam.setBizCode(bizCode);
        faceParam.setSessionId(sessionId);
        faceParam.setUserInfo(userInfo);
        faceParam.setData(data);
        faceParam.setColorStyle(style);
        faceParam.setGuideHints(guideHintText, subGuideHintText);
        faceParam.setHost(host);
        faceParam.setCameraPermissionInstructions(param.getString("cameraPermissionInstructions"));

        callback = new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult diFaceResult) {

                int code = diFaceResult.getCode();
                int status = 0;
                // Codes below 100 give status 0, 102 gives 2, and any other code from 100 up gives
                // 1; for example, 3 maps to 0 and 101 to 1.
                if (code < 100) {
                    status = 0;
                } else {
                    if (code == 102) {
                        status = 2;
                    } else {
                        status = 1;
                    }
                }
                JSONObject json = new JSONObject();
                // A failed put is logged, and the listener still receives whatever fields were
                // added before it.
                try {
                    json.put("code", code);
                    json.put("msg", diFaceResult.resultCode.getMessage());
                    json.put("sessionId", diFaceResult.getSessionId());
                } catch (Exception e) {
                    Logger.logError(e);
                }
                new StringBuilder().append("final callback called, json====").append(json);
                // Without a listener the result is dropped.
                if (listener != null) {
                    listener.onResult(status, json);
                }
            }
        };
        DiFace.init(diFaceConfig);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {
        // Starts a new detection on every resume, reusing the param and callback built in
        // onCreate.
        DiFace.startDetection(faceParam, callback);
    }
}
