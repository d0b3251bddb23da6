package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;

/**
 * Extends the home presenter, so implementors must also provide its other-login and next handlers.
 */
public interface IOneKeyLoginPresenter extends ILoginHomePresenter {

    /**
     * Starts one-key login without any user-entered value.
     */
    void onOneKeyLogin();

    /**
     * Log in through the selected third-party platform.
     */
    void loginWithThirdParty(AbsThirdPartyLoginBase thirdPartyLoginBase);
}
