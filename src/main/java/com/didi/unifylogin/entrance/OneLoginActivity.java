package com.didi.unifylogin.entrance;

import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.strategy.LoginWayHelper;
import com.didi.unifylogin.utils.LoginState;

/**
 * Entrance of the login flow opened by LoginActionApi; it opens at STATE_INPUT_PHONE, or at the
 * one-key page when one-key login is on and the carrier channel recommends it (LoginWayHelper).
 */
public class OneLoginActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_INPUT_PHONE;
    }

    @Override
    public void openFirstPage() {
        if (!LoginPreferredConfig.oneKeyEnabled || ThirdPartyLoginManager.getOneKeyLogin() == null) {
            super.openFirstPage();
            return;
        }
        new LoginWayHelper(this, (type, params) -> {
            if (isFinishing() || getLoginState() != null) {
                return;
            }
            LoginState first = type == LoginWayHelper.RECOMMEND_PRE_PHONE ? LoginState.STATE_ONE_KEY : getInitState();
            switchFragment(first.ordinal(), new FragmentMessenger().setScene(getLoginScene()));
        }).startRecommend();
    }
}
