/*
 * Reuses the phone-input screen for third-party login. It uses the login background, shows the
 * country selector, hides other-login options and the agreement, and switches the model into
 * third-party mode.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.FragmentBgStyle;

public class ThirdPartyPhoneFragment extends InputPhoneFragment {
    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public void setupTexts() {
        super.setupTexts();
        setShowCountrySelector(true);
        setShowOtherLogin(false);
        setShowAgreement(false);
        setTitle(getString(R.string.login_unify_third_phone_title));
        setSubTitle(getString(R.string.login_unify_input_phone_sub_title));
        refreshPhoneInput();
        model.setThirdPartyMode(true);
        // When the third-party info carries a non-empty phone, that phone replaces the title text
        // on `titleView` after `setTitle` has already run.
        if (model.getThirdPartyInfo() != null && !TextUtils
                .isEmpty(model.getThirdPartyInfo().getPhone())) {
            titleView.setText(model.getThirdPartyInfo().getPhone());
        }
    }
}
