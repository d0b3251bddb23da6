/*
 * Shared presenter behind the login pages, holding the view, the context and the FragmentMessenger
 * taken from the view. After sign-in, handleLoginSuccess stores the response, fetches follow-up
 * actions, hands them to LoginFillerFragmentManager and calls refresh. handleState then asks that
 * manager for the next state and swaps fragments through switchState, finishing on the host
 * activity once no state is left and a token is stored.
 */
package com.didi.unifylogin.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginListener;
import com.didi.thirdpartylogin.base.model.ThirdPartyLoginResp;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.manager.LoginFragmentManager;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.model.ThirdPartyInfo;
import com.didi.unifylogin.base.net.LoginNetErrNo;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.LoginActionParam;
import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didi.unifylogin.utils.LoginState;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginBasePresenter<V extends ILoginBaseFragment> implements ILoginBasePresenter{

    public String tag = getClass().getSimpleName();
    public V view;
    public Context context;
    public FragmentMessenger messenger;

    public LoginBasePresenter(@NonNull V v, @NonNull Context context) {
        this.view = v;
        this.context = context;
        // Must follow the view assignment because createMessenger reads the view; a null view
        // leaves messenger null.
        this.messenger = createMessenger();
    }

    @Override
    public LoginScene getScene() {
        // Without a messenger the scene falls back to SCENE_LOGIN, which getSceneCode then turns
        // into a number.
        return messenger != null ? messenger.getScene() : LoginScene.SCENE_LOGIN;
    }

    @Override
    public void refresh() {
        handleState(null);
    }

    @Override
    public void handleState(LoginState state) {
        // refresh passes null and handleFiller passes the view's current state; the manager picks
        // what follows.
        LoginState stateNext = LoginFillerFragmentManager.getNextState(state);
        if (stateNext != null) {
            // In the password-login scene a set-password step is routed to STATE_PRE_SET_PWD
            // instead.
            if (messenger.getScene() == LoginScene.SCENE_PWD_LOGIN && LoginState.STATE_SET_PWD == stateNext) {
                switchState(LoginState.STATE_PRE_SET_PWD);
            } else {
                switchState(stateNext);
            }
            // switchState hides loading, so this must run after it to show the loading state
            // again; a refresh with a null state outside forget-password leaves it hidden.
            if (state != null || messenger.getScene() == LoginScene.SCENE_FORGETPWD) {
                view.setLoadingVisible(true);
            }
        } else if (LoginStore.getInstance().getToken() != null && view.getHostActivity() != null) {
            // Signed in and no follow-up page left: the flow ends.
            view.getHostActivity().onLoginSuccess();
        } else {
            // No next state and either no token or no host activity ends in error -1.
            view.showError(-1);
        }
    }

    @Override
    public void handleLoginSuccess(BaseLoginSuccessResponse response) {
        // The rule is looked up by the response's countryId; null means none is known and the
        // current rule stays.
        CountryListResponse.CountryRule countryRule = CountryManager.getInstance().getCountryRule(response.countryId);
        if (null != countryRule){
            //成功后顺便更新国家的规则
            CountryManager.getInstance().setCountryRule(countryRule);
        }

        // Saved before the view check, so the sign-in is kept even when the page is no longer
        // active.
        LoginStore.getInstance().saveLoginResponse(response, messenger);

        if (!view.isViewActive()) {
            view.showError(-1);
            return;
        }
        view.showLoading(null);
        // 登录成功后拉取actions
        LoginActionParam param = new LoginActionParam(context, getSceneCode()).setToken(LoginStore.getInstance().getLoginToken());
        param.setLoginType(LoginStore.getInstance().getLoginType());
        LoginModel.getInstance(context).sendAction(param, new RpcService.Callback<ActionResponse>() {
            @Override
            public void onSuccess(ActionResponse response) {
                // A null response or any errno other than errorCode0 shows error -1 and stops the
                // flow.
                if (response != null && response.errno == LoginNetErrNo.errorCode0) {
                    // Actions are set before refresh so the manager can pick the next page from
                    // them.
                    LoginFillerFragmentManager.setActions(response.actions);
                    refresh();
                } else {
                    view.showError(-1);
                }
            }

            @Override
            public void onFailure(IOException e) {
                view.showError(-1);
                e.printStackTrace();
            }
        });
    }

    public FragmentMessenger createMessenger() {
        return view != null ? view.getMessenger() : null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void setScene(LoginScene scene) {
        // A null scene is ignored; with no messenger the call does nothing and getScene stays
        // SCENE_LOGIN.
        if (scene == null) {
            return;
        }
        if (messenger != null) {
            messenger.setScene(scene);
        }
    }

    @Override
    public int getSceneCode() {
        return getScene().getSceneNum();
    }

    @Override
    public void switchState(LoginState state) {
        // The view's current state is the source of the switch; loading is hidden afterwards on
        // every call.
        LoginFragmentManager.switchFragment(view.getState(), state, view);
        view.setLoadingVisible(false);
    }

    /**
     * Signs in through a third-party platform; its account then binds a phone on the third-party
     * phone page.
     */
    public void loginWithThirdPartyPlatform(final AbsThirdPartyLoginBase thirdPartyLoginBase) {
        android.app.Activity activity = view.getHostActivity();
        // Returns silently when there is no platform or no host activity to start it from.
        if (thirdPartyLoginBase == null || activity == null) {
            return;
        }
        thirdPartyLoginBase.login(activity, new ThirdPartyLoginListener() {
            @Override
            public void onSuccess(String accessToken, String openId) {
                // The platform's token binds to a phone on the phone page.
                messenger.token = accessToken;
                messenger.setThirdPartyInfo(new ThirdPartyInfo(thirdPartyLoginBase.getType(), openId, accessToken));
                LoginLog.log("third party " + thirdPartyLoginBase.getName() + " signed in");
                switchState(LoginState.STATE_THIRD_PARTY_PHONE);
            }

            @Override
            public void onSuccess(ThirdPartyLoginResp thirdPartyLoginResp) {
                // This callback only logs; it changes no state.
                LoginLog.log("third party " + thirdPartyLoginBase.getName() + " answered");
            }

            @Override
            public void onFailure(Exception e) {
                view.showError(e != null ? e.getMessage() : null);
            }
        });
    }
}
