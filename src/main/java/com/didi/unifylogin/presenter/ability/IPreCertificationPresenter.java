package com.didi.unifylogin.presenter.ability;

import com.didi.unifylogin.base.presenter.ILoginBaseFillerPresenter;

/**
 * The present that has the certification input ability should implement this interface.
 */
public interface IPreCertificationPresenter extends ILoginBaseFillerPresenter {

    /**
     * Execute when certification input changed.
     */
    void onCertificationInput(String name);

    /**
     * Execute when certification start certify.
     */
    void preCertify();
}
