package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the new phone input ability should implement this interface.
 */
public interface IInputNewPhonePresenter extends ILoginBasePresenter {

    /**
     * Submits the new phone number; the value comes from presenter state, not a parameter.
     */
    void submitNewPhone();
}
