package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * Phone entry screen presenter, offering both phone submission and third-party login from one
 * view.
 */
public interface IInputPhonePresenter extends ILoginBasePresenter {

    /**
     * Execute when select country click.
     */
    void onCountrySelect();

    /**
     * Login through the selected third-party platform.
     */
    void loginWithThirdParty(AbsThirdPartyLoginBase thirdPartyLoginBase);

    /**
     * Execute when input phone frame finished.
     */
    void onNextClick();

    /**
     * Called with the position of the chosen item in the view's list.
     */
    void onItemSelected(int pos);

    /**
     * Return the list of third-party platforms.
     */
    List<AbsThirdPartyLoginBase> getThirdPartyPlatforms();
}
