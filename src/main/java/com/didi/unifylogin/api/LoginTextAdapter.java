/*
 * Supplies the strings the login pages show. Its default getters read LoginThirdApi's static
 * fields at call time, so later changes there show up without a new adapter. The Context
 * parameters are not used by these defaults, and the agreement title and dialog text default to
 * null. The phone getters are final and read from the messenger bound by setMessenger, which
 * LoginPreferredConfig.getTextAdapter sets on each call.
 */
package com.didi.unifylogin.api;

import android.content.Context;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.utils.phone.PhoneUtils;

public class LoginTextAdapter {

    public FragmentMessenger messenger;

    public String getMainTitle(Context context) {
        return LoginThirdApi.getMainTitle();
    }

    public String getHint(Context context) {
        return LoginThirdApi.getHint();
    }

    public String getFooterText(Context context) {
        return LoginThirdApi.getFooterText();
    }

    public String getAgreementText(Context context) {
        return LoginThirdApi.getAgreementText();
    }

    public String getAgreementUrl(Context context) {
        return LoginThirdApi.getAgreementUrl();
    }

    public String getSubTitle(Context context) {
        return LoginThirdApi.getSubTitle();
    }

    public String getAgreementTitle(Context context) {
        return null;
    }

    public DialogText getDialogText(Context context) {
        return null;
    }

    public final String getFormattedPhone() {
        // setMessenger must have run first; with no messenger, this and getRawPhone throw
        // NullPointerException.
        return PhoneUtils.formatPhone(messenger.getPhone());
    }

    public final String getRawPhone() {
        return messenger.getPhone();
    }

    public final void setMessenger(FragmentMessenger messenger) {
        this.messenger = messenger;
    }

    /**
     * Holds four public strings, all set by the constructor; any of them may be null.
     */
    public static class DialogText {
        public DialogText(String title, String message, String positiveButton, String negativeButton) {
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
        }

        public String title;
        public String message;
        public String positiveButton;
        public String negativeButton;

    }
}
