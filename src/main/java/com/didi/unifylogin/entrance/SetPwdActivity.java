package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/** Entrance of the password change that LoginActionApi.startModifyPassword opens: the old password first. */
public class SetPwdActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return LoginState.STATE_VERIFY_OLD_PWD;
    }
}
