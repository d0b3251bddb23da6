package com.didi.unifylogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.net.pojo.response.SignInByCodeResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyCodePresenter;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SMS code page: signs in with the phone of the messenger and the typed code (signInByCode); the
 * backend's ticket goes to the store through handleLoginSuccess. A refused code shows the backend's
 * error and clears the input.
 */
public class VerifyCodePresenter extends LoginBasePresenter<IVerifyCodeView> implements IVerifyCodePresenter {

    /** Digits of an SMS code. */
    public static final int CODE_LENGTH = 4;

    private boolean submitting;

    public VerifyCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void resendCode() {
        CodeMtParam param = new CodeMtParam(context, getSceneCode()).setCell(getPhone());
        LoginModel.getModel(context).sendCode(param, new RpcService.Callback<CodeMtResponse>() {
            @Override
            public void onSuccess(CodeMtResponse response) {
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    view.onCodeSent();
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

    @Override
    public void onVerifyCodeSubmit() {
        String code = view.getCode();
        if (submitting || TextUtils.isEmpty(code)) {
            return;
        }
        submitting = true;
        messenger.code = code;
        view.showLoading(null);
        SignInByCodeParam param = new SignInByCodeParam(context, getSceneCode()).setCell(getPhone()).setCode(code);
        if (messenger.getThirdPartyInfo() != null) {
            // the number typed on the third-party phone page binds that account
            param.setAuth(messenger.getThirdPartyInfo().type, messenger.getThirdPartyInfo().openId,
                    messenger.getThirdPartyInfo().accessToken);
        }
        LoginModel.getModel(context).signInByCode(param, new RpcService.Callback<SignInByCodeResponse>() {
            @Override
            public void onSuccess(SignInByCodeResponse response) {
                submitting = false;
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    new LoginOmegaUtil("tone_p_x_login_code_success").send();
                    handleLoginSuccess(response);
                } else {
                    view.showError(response != null ? response.error : null);
                    view.clearCode();
                }
            }

            @Override
            public void onFailure(IOException e) {
                submitting = false;
                view.showError(-1);
            }
        });
    }

    @Override
    public void updateButtonState(boolean isEditTextGetFocus, boolean isMsgAvaible) {
        view.setNextEnabled(isMsgAvaible);
    }

    @Override
    public void onChoiceClick(int index) {
        onChoiceSelected(index);
    }

    @Override
    public void onNextClick() {
        onVerifyCodeSubmit();
    }

    /** No role to choose from on a plain code sign-in. */
    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoiceItems() {
        return new ArrayList<>();
    }

    @Override
    public int getCodeLength() {
        return CODE_LENGTH;
    }

    @Override
    public void onCodeChanged(int codeLength) {
        view.setNextEnabled(codeLength >= getCodeLength());
        if (codeLength == getCodeLength()) {
            onVerifyCodeSubmit();
        }
    }

    @Override
    public void onEditTextClear() {
        view.setNextEnabled(false);
    }

    @Override
    public void onChoiceSelected(int pos) {
        List<LoginChoicePopUtil.ChoiceItem> items = getChoiceItems();
        if (pos >= 0 && pos < items.size()) {
            messenger.sign = String.valueOf(items.get(pos).id);
        }
    }

    @Override
    public String getPhone() {
        return messenger != null ? messenger.getPhone() : null;
    }
}
