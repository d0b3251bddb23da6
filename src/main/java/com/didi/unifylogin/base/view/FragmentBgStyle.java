package com.didi.unifylogin.base.view;

/**
 * Background of a login page: the plain page, the login pages' style and the one-key login style.
 */
public enum FragmentBgStyle {
    DEFAULT_STYLE,
    LOGIN_STYLE,
    ONE_KEY_LOGIN_STYLE
}
