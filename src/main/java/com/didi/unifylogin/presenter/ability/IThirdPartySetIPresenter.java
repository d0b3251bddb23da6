package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

/**
 * Manages third-party account links for an already logged-in account; refreshBindState should be
 * called to reflect bind or unbind results in the view.
 */
public interface IThirdPartySetIPresenter extends ILoginBasePresenter {

    /**
     * Refresh the binded state of third-party platforms.
     */
    void refreshBindState();

    /**
     * Bind the selected third-party platform account to the logged-in account.
     */
    void bindThirdPartyAccount(AbsThirdPartyLoginBase thirdPartyLoginBase);

    /**
     * Unbind the selected third-party platform account from the logged-in account.
     */
    void unbindThirdPartyAccount(AbsThirdPartyLoginBase thirdPartyLoginBase);
}
