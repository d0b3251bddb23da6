package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.CodeMtParam;
import com.didi.unifylogin.base.net.pojo.response.CodeMtResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.phone.PhoneUtils;
import com.didi.unifylogin.view.ability.IInputPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Phone entry: checks the number, asks the login backend to send the SMS code (codeMT) and moves to
 * the code page; a refused number shows the backend's error.
 */
public class InputPhonePresenter extends LoginBasePresenter<IInputPhoneView> implements IInputPhonePresenter {

    public InputPhonePresenter(@NonNull IInputPhoneView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onNextClick() {
        String phone = PhoneUtils.removeSpaces(view.getPhone());
        if (!PhoneUtils.isValidPhone(phone)) {
            view.showError(context.getString(R.string.login_unify_phone_invalid));
            return;
        }
        messenger.setPhone(phone);
        new LoginOmegaUtil("tone_p_x_login_phone_next_ck").send();
        view.showLoading(null);
        CodeMtParam param = new CodeMtParam(context, getSceneCode()).setCell(phone);
        LoginModel.getModel(context).sendCode(param, new RpcService.Callback<CodeMtResponse>() {
            @Override
            public void onSuccess(CodeMtResponse response) {
                view.setLoadingVisible(false);
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    switchState(LoginState.STATE_CODE);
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
    public void onCountrySelect() {
        LoginLog.log("country select: " + view.getState());
    }

    @Override
    public void loginWithThirdParty(AbsThirdPartyLoginBase thirdPartyLoginBase) {
        loginWithThirdPartyPlatform(thirdPartyLoginBase);
    }

    @Override
    public void onItemSelected(int pos) {
        List<AbsThirdPartyLoginBase> platforms = getThirdPartyPlatforms();
        if (pos >= 0 && pos < platforms.size()) {
            loginWithThirdParty(platforms.get(pos));
        }
    }

    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyPlatforms() {
        List<AbsThirdPartyLoginBase> out = new ArrayList<>();
        List<AbsThirdPartyLoginBase> logins = ThirdPartyLoginManager.getLogins();
        if (logins != null) {
            for (AbsThirdPartyLoginBase login : logins) {
                if (login.isAvailable()) {
                    out.add(login);
                }
            }
        }
        return out;
    }
}
