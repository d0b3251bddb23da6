package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * The present that has the cancel ability should implement this interface.
 */
public interface ICancelPresenter extends ILoginBasePresenter {

    /**
     * Cancels the whole login flow, as distinct from cancelRetry, which only abandons the pending
     * retry.
     */
    void cancelLogin();

    void cancelRetry();
}
