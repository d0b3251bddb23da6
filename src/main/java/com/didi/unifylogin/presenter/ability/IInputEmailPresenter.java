package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the email input ability should implement this interface.
 */
public interface IInputEmailPresenter extends ILoginBasePresenter {

    /**
     * Submits the email held in the presenter's current input state.
     */
    void submitEmail();
}
