package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the password input and log in ability should implement this interface.
 */
public interface ILoginPasswordPresenter extends ILoginBasePresenter {

    /**
     * Execute when password input changed.
     */
    void onPasswordInput(String password);

    /**
     * Execute when view click forget password.
     */
    void forgetPassword();

    /**
     * Execute when view click swatch to verify code.
     */
    void switchToVerifyCode();

    /**
     * Log in with the password edit text value.
     */
    void loginByPassword();
}
