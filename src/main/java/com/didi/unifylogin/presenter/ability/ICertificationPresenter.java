package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the certification ability should implement this interface.
 */
public interface ICertificationPresenter extends ILoginBasePresenter {

    /**
     * Starts the certification step; callers supply no input, so the presenter reads its own
     * state.
     */
    void startCertification();
}
