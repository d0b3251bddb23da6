package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.DeleteAccountParam;
import com.didi.unifylogin.base.net.pojo.response.DeleteAccountResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.presenter.ability.ICancelPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.ICancelView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Cancels (deletes) the signed-in account: the user confirms, the login backend deletes it
 * (deleteAccount with the ticket); then the store is cleared and the caller's
 * CancelAccFinishListener is told. A refusal shows the backend's reason and what the account holds.
 */
public class CancelPresenter extends LoginBasePresenter<ICancelView> implements ICancelPresenter {

    public CancelPresenter(@NonNull ICancelView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void cancelLogin() {
        view.showCancelConfirmDialog();
    }

    @Override
    public void cancelRetry() {
        view.showLoading(null);
        DeleteAccountParam param = new DeleteAccountParam(context, getSceneCode())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getModel(context).deleteAccount(param, new RpcService.Callback<DeleteAccountResponse>() {
            @Override
            public void onSuccess(DeleteAccountResponse response) {
                view.setLoadingVisible(false);
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    LoginStore.getInstance().clear();
                    LoginListeners.CancelAccFinishListener listener = ListenerManager.getCancelAccFinishListener();
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    AbsLoginBaseActivity host = view.getHostActivity();
                    if (host != null) {
                        host.setResult(Activity.RESULT_OK);
                        host.finish();
                    }
                } else {
                    if (response != null) {
                        view.setDeleteContents(response.deleteDetail);
                    }
                    view.setWarnText(response != null ? response.error : null);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.showError(-1);
            }
        });
    }
}
