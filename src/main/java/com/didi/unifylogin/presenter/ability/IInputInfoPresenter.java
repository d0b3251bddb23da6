package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * The present that has the profile input ability should implement this interface.
 */
public interface IInputInfoPresenter extends ILoginBaseFillerPresenter {

    /**
     * Submits the profile fields collected through the filler presenter contract.
     */
    void submitInfo();
}
