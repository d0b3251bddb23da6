package com.didi.unifylogin.utils;

import android.app.Activity;

import com.didi.sdk.business.api.FaceVerifyService;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.store.LoginStore;

/**
 * The face verification the login uses when the host set no FaceListener of its own: the app's
 * FaceVerifyService (the face SDK) verifies the signed-in user in the "login" scene. Without a face
 * service the verification fails, so the face page stays where it is.
 */
public class LoginFaceVerifier implements LoginListeners.FaceListener {

    /** Face verifications asked for from the login's face page. */
    public static final FaceVerifyService.Scene SCENE_LOGIN = new FaceVerifyService.Scene("login");

    /** The result code of a verification that could not run (no face service). */
    public static final int CODE_NO_VERIFIER = Integer.MAX_VALUE;

    @Override
    public void onFaceVerify(Activity activity, final FaceParam param, final LoginListeners.FaceResultListener result) {
        FaceVerifyService face = FaceVerifyService.getInstance();
        if (face == null) {
            LoginLog.log("LoginFaceVerifier: no face verifier");
            result.onResult(CODE_NO_VERIFIER, null, "no face verifier");
            return;
        }
        face.registerFunction(new FaceVerifyService.IBusinessFunction() {
            @Override
            public FaceVerifyService.Scene getScene() {
                return SCENE_LOGIN;
            }

            @Override
            public int getBizCode() {
                return param.getFaceType();
            }

            @Override
            public String getToken() {
                return LoginStore.getInstance().getToken();
            }

            @Override
            public String getSessionId() {
                return param.getTransactionId() == null ? "" : param.getTransactionId();
            }

            @Override
            public String getUserInfo() {
                return param.getExtraParams() == null ? "" : param.getExtraParams();
            }
        }, r -> result.onResult(r.isPassed() ? 0 : r.code, r.sessionId, r.message));
    }
}
