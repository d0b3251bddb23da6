package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/** The phone entry page. */
public interface IInputPhoneView extends ILoginBaseFragment {

    /** The phone number as typed. */
    String getPhone();
}
