package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.listener.pojo.FaceParam;
import com.didi.unifylogin.presenter.ability.IPreFacePresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginFaceVerifier;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IPreFaceView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * The face step after signing in (the backend's "pre_face" action): the host's face verification
 * (ListenerManager's FaceListener, else the app's face service) checks the user; a passed face is
 * confirmed with the backend (controlAuth, channel "face", the face session as token) and the flow
 * goes on to the next action's page or ends signed in. A failed face or a refusal shows the error.
 */
public class PreFacePresenter extends LoginBasePresenter<IPreFaceView> implements IPreFacePresenter {

    /** The auth channel of a face verification. */
    public static final String AUTH_CHANNEL_FACE = "face";

    private boolean verifying;

    public PreFacePresenter(@NonNull IPreFaceView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void startFaceVerify() {
        if (verifying) {
            return;
        }
        LoginListeners.FaceListener face = ListenerManager.getFaceListener();
        if (face == null) {
            face = new LoginFaceVerifier();
        }
        verifying = true;
        face.onFaceVerify(view.getHostActivity(), createFaceParam(), (code, sessionId, msg) -> {
            verifying = false;
            new LoginOmegaUtil("tone_p_x_login_face_result").addParam("code", code).send();
            if (code == 0) {
                messenger.setFaceResult(sessionId);
                confirmFace(sessionId);
            } else {
                view.showError(msg);
            }
        });
    }

    /** What to verify: the signed-in user, liveness on, a new face session. */
    public FaceParam createFaceParam() {
        return new FaceParam().setCheckLiveness(true);
    }

    /** Tells the backend the face passed; its yes ends this step. */
    public void confirmFace(String sessionId) {
        if (!view.isViewActive()) {
            return;
        }
        view.showLoading(null);
        AuthParam param = new AuthParam(context, getSceneCode()).setAuth(AUTH_CHANNEL_FACE, sessionId)
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getModel(context).authorize(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                view.setLoadingVisible(false);
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    handleState(LoginState.STATE_PRE_FACE);
                } else {
                    view.showError(response != null ? response.error : null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.showError(-1);
            }
        });
    }
}
