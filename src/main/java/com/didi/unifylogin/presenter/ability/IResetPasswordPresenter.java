package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the password reset ability should implement this interface.
 */
public interface IResetPasswordPresenter extends ILoginBasePresenter {

    /**
     * Resets the password using values held by the presenter.
     */
    void resetPassword();
}
