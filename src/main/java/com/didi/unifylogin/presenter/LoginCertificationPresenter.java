package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.ICertificationView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Identity certification after signing in (the backend's "certification" action): the name and ID
 * number typed are checked by the backend (getIdentity) with the user's ticket; when it accepts them
 * the flow goes on to the next action's page, or ends signed in. A refusal shows the backend's reason.
 */
public class LoginCertificationPresenter extends LoginBasePresenter<ICertificationView> implements ICertificationPresenter {

    private boolean submitting;

    public LoginCertificationPresenter(@NonNull ICertificationView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void startCertification() {
        if (submitting) {
            return;
        }
        submitting = true;
        view.showLoading(null);
        GetIdentityParam param = new GetIdentityParam(context, getSceneCode())
                .setIdentity(view.getName(), view.getLastName(), view.getIdNum());
        fillParam(param);
        LoginModel.getModel(context).getIdentity(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                submitting = false;
                view.setLoadingVisible(false);
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    new LoginOmegaUtil("tone_p_x_login_certification_success").send();
                    onCertified();
                } else {
                    view.showError(response != null ? response.error : null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                submitting = false;
                view.showError(-1);
            }
        });
    }

    /** Adds who is certified: the signed-in user's ticket. */
    public void fillParam(GetIdentityParam param) {
        param.setTicket(LoginStore.getInstance().getToken());
    }

    /** The backend accepted the identity: on to the page after this one, or the end of the flow. */
    public void onCertified() {
        handleState(LoginState.STATE_CERTIFICATION);
    }
}
