package com.didi.unifylogin.view.ability;

import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;

/** The SMS code page. */
public interface IVerifyCodeView extends ILoginBaseFragment {

    /** The code as typed. */
    String getCode();

    void clearCode();

    /** A new code was sent: the page restarts its resend countdown. */
    void onCodeSent();
}
