package com.didi.unifylogin.onekey;

import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.base.onekey.AbsOneKeyLogin;
import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

/**
 * What the one-key page shows of the carrier channel registered with ThirdPartyLoginManager.
 */
public class OneKeyLoginHelper {

    private OneKeyLoginHelper() {
    }

    /** The masked phone (and the carrier's agreement) the carrier gave, or null. */
    public static OneKeyPhoneModel getOneKeyPhoneModel() {
        AbsOneKeyLogin oneKeyLogin = ThirdPartyLoginManager.getOneKeyLogin();
        return oneKeyLogin != null ? oneKeyLogin.getPhoneModel() : null;
    }
}
