/*
 * Contract a login host activity offers its pages: reading the LoginState and LoginScene,
 * switching fragments by int tag with a FragmentMessenger, and controlling progress, cancel and
 * back behaviour.
 */
package com.didi.unifylogin.base.view.ability;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

public interface ILoginBaseActivity extends ILoginBaseView {

    LoginState getLoginState();

    void switchFragment(int fragmentTag, FragmentMessenger fragmentMessenger);

    LoginScene getLoginScene();

    boolean isBackEnabled();

    void setProgressVisible(final boolean isVisible);

    boolean isFinishingLogin();

    void setCancelable(boolean isCancelable);

    void onCancel();

    void onStateChanged(LoginState from, LoginState to, FragmentMessenger extra);
}
