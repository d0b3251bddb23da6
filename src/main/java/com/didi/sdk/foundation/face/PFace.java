package com.didi.sdk.foundation.face;

import android.text.TextUtils;

import com.didi.sdk.business.api.FaceVerifyContext;
import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.sdk.business.api.Logger2;
import com.didichuxing.diface.DiFace;
import com.didichuxing.diface.DiFaceConfig;
import com.didichuxing.diface.DiFaceParam;
import com.didichuxing.diface.core.DiFaceFacade;
import com.didichuxing.diface.core.DiFaceResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The face SDK as the app's face verification uses it: init sets up DiFace, a registered business
 * function is verified through DiFace and its result handed to the callback, the scene's callbacks
 * and the reporters hear the start and the end.
 */
public final class PFace {

    public static final PFace instance = new PFace();

    private static final String TAG = "PFace";
    /** Events the reporters hear. */
    public static final String EVENT_VERIFY_START = "face_verify_start";
    public static final String EVENT_VERIFY_RESULT = "face_verify_result";

    private final Map<FaceVerifyService.Scene, FaceVerifyService.IntCallback> intCallbacks = new HashMap<>();
    private final Map<FaceVerifyService.Scene, FaceVerifyService.ActionCallback> actionCallbacks = new HashMap<>();
    private final List<Object[]> reporters = new ArrayList<>();

    private PFace() {
    }

    public void init(FaceVerifyContext.Config config) {
        DiFace.init(new DiFaceConfig.Builder()
                .setContext(config.context)
                .setDebug(config.debug)
                .setBizId(config.env)
                .setBaseUrl(config.baseUrl)
                .build());
        DiFaceFacade.getInstance().setBaseUrl(config.baseUrl);
        DiFaceFacade.getInstance().setDebug(config.debug);
        DiFace.registerJsModule();
    }

    /** Verifies the driver for the function; the callback hears the result once. */
    public void registerFunction(final FaceVerifyService.IBusinessFunction function,
                                 final FaceVerifyService.ResultCallback callback) {
        final FaceVerifyService.Scene scene = function.getScene();
        if (scene != null) {
            DiFace.setScene(scene.name);
        }
        DiFaceParam param = new DiFaceParam();
        param.setBizCode(function.getBizCode());
        param.setToken(function.getToken());
        param.setSessionId(function.getSessionId());
        param.setUserInfo(function.getUserInfo());
        report(EVENT_VERIFY_START, scene, null);
        notifyEvent(scene, FaceVerifyService.EVENT_START);
        DiFace.startDetection(param, new DiFace.IDiFaceCallback() {
            @Override
            public void onResult(DiFaceResult r) {
                FaceVerifyService.Result result = new FaceVerifyService.Result(r.getCode(),
                        r.resultCode.getMessage(), r.getSessionId());
                Logger2.getInstance().log(TAG, "face verify result " + r);
                report(EVENT_VERIFY_RESULT, scene, result);
                notifyEvent(scene, FaceVerifyService.EVENT_END);
                FaceVerifyService.ActionCallback action = scene == null ? null : actionCallbacks.get(scene);
                if (action != null) {
                    action.handleCallback(actionFor(r.resultCode));
                }
                if (callback != null) {
                    callback.handleCallback(result);
                }
            }
        });
    }

    /** Where the driver goes after a result: on, a retry, or the appeal. */
    static String actionFor(DiFaceResult.ResultCode code) {
        if (code.getCode() < 100) return "pass";
        switch (code) {
            case FAILED_COMPARE_FAILED:
            case FAILED_OVER_TIMES:
            case FAILED_APPEAL_FAILED:
                return "appeal";
            default:
                return "retry";
        }
    }

    public void registerIntCallback(FaceVerifyService.Scene scene, FaceVerifyService.IntCallback callback) {
        if (callback == null) intCallbacks.remove(scene); else intCallbacks.put(scene, callback);
    }

    public void registerActionCallback(FaceVerifyService.Scene scene, FaceVerifyService.ActionCallback callback) {
        if (callback == null) actionCallbacks.remove(scene); else actionCallbacks.put(scene, callback);
    }

    public void registerReporter(FaceVerifyService.MsgTracker msgTracker, FaceVerifyService.Reporter reporter) {
        if (reporter != null) {
            reporters.add(new Object[]{msgTracker, reporter});
        }
    }

    public boolean isFunctionEnabled(FaceVerifyService.IBusinessFunction function) {
        FaceVerifyService.Scene scene = function.getScene();
        return scene != null && !TextUtils.isEmpty(scene.name) && DiFace.isEnabledFor(scene.name);
    }

    /** The driver's ticket was refused: the app must sign in again. */
    public boolean isTicketExpired(FaceVerifyService.Result result) {
        return result != null && result.code == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.getCode();
    }

    private void notifyEvent(FaceVerifyService.Scene scene, int event) {
        FaceVerifyService.IntCallback cb = scene == null ? null : intCallbacks.get(scene);
        if (cb != null) {
            cb.handleCallback(event);
        }
    }

    private void report(String eventId, FaceVerifyService.Scene scene, FaceVerifyService.Result result) {
        for (Object[] r : reporters) {
            Map<String, Object> params = new HashMap<>();
            FaceVerifyService.MsgTracker tracker = (FaceVerifyService.MsgTracker) r[0];
            params.put("tracker", tracker == null ? "" : tracker.getName());
            params.put("scene", scene == null ? "" : scene.name);
            if (result != null) {
                params.put("code", result.code);
                params.put("sessionId", result.sessionId == null ? "" : result.sessionId);
            }
            ((FaceVerifyService.Reporter) r[1]).report(eventId, params);
        }
    }
}
