package com.didi.unifylogin.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OnGetPhoneListener;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.pojo.request.AuthParam;
import com.didi.unifylogin.base.net.pojo.response.AuthResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IOneKeyLoginPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IOneKeyLoginView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One-key login: with the agreement ticked, the carrier channel hands over its token for this
 * phone and the login backend signs in with it (signInByCell); the ticket goes to the store through
 * handleLoginSuccess. Without a carrier answer the page falls back to the phone-number login.
 */
public class OneKeyLoginPresenter extends LoginBasePresenter<IOneKeyLoginView> implements IOneKeyLoginPresenter {

    public OneKeyLoginPresenter(@NonNull IOneKeyLoginView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void onNextClick() {
        if (!view.isLawAccepted()) {
            view.showToast(context.getString(R.string.login_unify_law_unchecked));
            return;
        }
        onOneKeyLogin();
    }

    @Override
    public void onOneKeyLogin() {
        final AbsOneKeyLogin oneKeyLogin = ThirdPartyLoginManager.getOneKeyLogin();
        if (oneKeyLogin == null || !oneKeyLogin.isSupported()) {
            view.showToast(context.getString(R.string.login_unify_onekey_get_token_error));
            switchState(LoginState.STATE_INPUT_PHONE);
            return;
        }
        view.showLoading(null);
        oneKeyLogin.getPhoneNumber(new OnGetPhoneListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OneKeyPhoneModel phoneModel) {
                signInByCarrier(oneKeyLogin, phoneModel);
            }

            @Override
            public void onFailure(String message) {
                view.setLoadingVisible(false);
                view.showToast(context.getString(R.string.login_unify_onekey_get_token_error));
            }

            @Override
            public RequestOneKeyScene getScene() {
                return RequestOneKeyScene.LOGIN;
            }
        });
    }

    private void signInByCarrier(AbsOneKeyLogin oneKeyLogin, OneKeyPhoneModel phoneModel) {
        String operator = oneKeyLogin.getOneKey() != null ? oneKeyLogin.getOneKey().getOperator() : null;
        AuthParam param = new AuthParam(context, getSceneCode())
                .setAuth(operator, phoneModel != null ? phoneModel.getToken() : null);
        LoginModel.getModel(context).signInByCell(param, new RpcService.Callback<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse response) {
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    new LoginOmegaUtil("tone_p_x_login_onekey_success").send();
                    handleLoginSuccess(response);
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
    public void onOtherLoginClick() {
        switchState(LoginState.STATE_INPUT_PHONE);
    }

    @Override
    public void loginWithThirdParty(AbsThirdPartyLoginBase thirdPartyLoginBase) {
        loginWithThirdPartyPlatform(thirdPartyLoginBase);
    }

    /** The available third-party platforms (the carrier channel has its own button). */
    @Override
    public List<AbsThirdPartyLoginBase> getThirdPartyPlatforms() {
        List<AbsThirdPartyLoginBase> out = new ArrayList<>();
        List<AbsThirdPartyLoginBase> logins = ThirdPartyLoginManager.getLogins();
        if (logins != null) {
            for (AbsThirdPartyLoginBase login : logins) {
                if (login.isAvailable() && !login.isOneKeyLogin()) {
                    out.add(login);
                }
            }
        }
        return out;
    }
}
