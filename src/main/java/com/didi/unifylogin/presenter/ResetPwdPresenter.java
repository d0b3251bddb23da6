package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.IRestPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Changes the signed-in user's password: the login backend checks the old password and sets the
 * new one (resetPassword with the ticket). On success the caller's ModifyPasswordListener is told
 * and the page closes; a refusal shows the backend's reason.
 */
public class ResetPwdPresenter extends LoginBasePresenter<IRestPwdView> implements IResetPasswordPresenter {

    public ResetPwdPresenter(@NonNull IRestPwdView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void resetPassword() {
        view.showLoading(null);
        ResetPasswordParam param = new ResetPasswordParam(context, getSceneCode())
                .setTicket(LoginStore.getInstance().getToken())
                .setPassword(view.getOldPassword())
                .setNewPassword(view.getNewPassword());
        LoginModel.getModel(context).resetPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                view.setLoadingVisible(false);
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    AbsLoginBaseActivity host = view.getHostActivity();
                    LoginListeners.ModifyPasswordListener listener = ListenerManager.getModifyPasswordListener();
                    if (listener != null) {
                        listener.onSuccess(host);
                    }
                    if (host != null) {
                        host.setResult(Activity.RESULT_OK);
                        host.finish();
                    }
                } else if (response != null && response.error != null) {
                    view.showError(response.error);
                } else {
                    view.showError(-1);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.setLoadingVisible(false);
                view.showError(-1);
            }
        });
    }
}
