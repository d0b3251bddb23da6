package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the verify email ability should implement this interface.
 */
public interface IVerifyEmailPresenter extends ILoginBasePresenter {

    /**
     * 执行未验证的邮箱信息
     */
    void verifyEmail();
}
