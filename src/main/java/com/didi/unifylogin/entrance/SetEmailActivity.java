package com.didi.unifylogin.entrance;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.utils.LoginState;

/** Entrance of the login flow opened by LoginActionApi; it opens at the state passed under LoginState.LOGIN_PAGE_STATE. */
public class SetEmailActivity extends AbsLoginBaseActivity {

    @Override
    public LoginState getInitState() {
        return null;
    }
}
