/*
 * Process-wide static store for host-supplied login texts (titles, hint, footer, agreement text
 * and URL) and a verification session. Setters and getters only assign and read, with no
 * validation. Each field is null until its setter runs. LoginTextAdapter's default getters return
 * these values, so what is set here is what the login pages get unless the adapter is overridden.
 */
package com.didi.unifylogin.api;

public class LoginThirdApi {
    public static String mainTitle;
    public static String agreementUrl;
    public static String footerText;
    public static String hint;
    public static String subTitle;
    public static String agreementText;


    /**
     * @param agreementUrl 设置服务条款的地址
     */
    /** Session of the verification a caller started (startVerifyCode). */
    public static String session;

    /**
     * Replaces any earlier session; passing null clears it.
     */
    public static void setSession(String session) {
        LoginThirdApi.session = session;
    }

    public static String getSession() {
        return session;
    }

    /**
     * Feeds LoginTextAdapter.getAgreementUrl. This value is kept apart from
     * LoginPreferredConfig.agreementUrl, and setting it does not update that field.
     */
    public static void setAgreementUrl(String agreementUrl) {
        LoginThirdApi.agreementUrl = agreementUrl;
    }

    public static void setSubTitle(String subTitle) {
        LoginThirdApi.subTitle = subTitle;
    }

    public static String getSubTitle() {
        return subTitle;
    }

    public static String getMainTitle() {
        return mainTitle;
    }

    public static void setMainTitle(String mainTitle) {
        LoginThirdApi.mainTitle = mainTitle;
    }

    public static String getAgreementUrl() {
        return agreementUrl;
    }

    public static String getFooterText() {
        return footerText;
    }

    public static void setFooterText(String footerText) {
        LoginThirdApi.footerText = footerText;
    }

    public static String getHint() {
        return hint;
    }

    public static void setHint(String hint) {
        LoginThirdApi.hint = hint;
    }

    public static String getAgreementText() {
        return agreementText;
    }

    public static void setAgreementText(String agreementText) {
        LoginThirdApi.agreementText = agreementText;
    }
}
