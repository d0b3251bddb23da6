package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the set email ability should implement this interface.
 */
public interface IPreSetEmailPresenter extends ILoginBasePresenter {

    /**
     * Sets the email; skipSetEmail is the alternative path that leaves it unset.
     */
    void setEmail();

    void skipSetEmail();
}
