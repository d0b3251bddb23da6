package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the confirm phone ability should implement this interface.
 */
public interface IConfirmPhonePresenter extends ILoginBasePresenter {

    /**
     * Confirms the phone number already held by the presenter; no number is passed in.
     */
    void confirmPhone();
}
