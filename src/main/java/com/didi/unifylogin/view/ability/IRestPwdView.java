package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/** The page that checks the old password and takes the new one. */
public interface IRestPwdView extends ILoginBaseFragment {

    String getOldPassword();

    String getNewPassword();

    void hideKeyboard();
}
