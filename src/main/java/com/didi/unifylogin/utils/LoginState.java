package com.didi.unifylogin.utils;

/**
 * The pages (steps) of the login flow; LoginFragmentManager shows the fragment of a state.
 */
public enum LoginState {
    STATE_INPUT_PHONE,
    STATE_CODE,
    STATE_PASSWORD,
    STATE_ONE_KEY,
    STATE_SET_PWD,
    STATE_PRE_SET_PWD,
    STATE_VERIFY_OLD_PWD,
    STATE_CERTIFICATION,
    STATE_PRE_CERTIFICATION,
    STATE_PRE_FACE,
    STATE_CANCEL,
    STATE_SETCELL_ERROR,
    /** Phone page after a third-party sign-in (ThirdPartyPhoneFragment). */
    STATE_THIRD_PARTY_PHONE;

    /** Intent extra (int, the state's ordinal) of the page the login opens at. */
    public static final String LOGIN_PAGE_STATE = "login_page_state";

    /** The state of an ordinal passed under LOGIN_PAGE_STATE, or null when there is none. */
    public static LoginState fromOrdinal(int ordinal) {
        LoginState[] all = values();
        return ordinal >= 0 && ordinal < all.length ? all[ordinal] : null;
    }
}
