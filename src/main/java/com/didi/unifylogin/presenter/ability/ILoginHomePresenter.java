package com.didi.unifylogin.presenter.ability;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.presenter.ILoginBasePresenter;

import java.util.List;

/**
 * Home screen presenter; onNextClick and getThirdPartyPlatforms share names with
 * IInputPhonePresenter but are declared separately.
 */
public interface ILoginHomePresenter extends ILoginBasePresenter {

    /**
     * Execute when other login click.
     */
    void onOtherLoginClick();

    /**
     * Execute when next click.
     */
    void onNextClick();

    /**
     * Return the list of third-party platforms.
     */
    List<AbsThirdPartyLoginBase> getThirdPartyPlatforms();

    /** The same list, as the one-key page asks for it. */
    default List<AbsThirdPartyLoginBase> getThirdPartyLogins() {
        return getThirdPartyPlatforms();
    }
}
