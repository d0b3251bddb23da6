package com.didi.thirdpartylogin.base.onekey;

/** Why the number is asked for: fetched ahead for the login page, or for signing in now. */
public enum RequestOneKeyScene {
    PRE_FETCH,
    LOGIN,
    VERIFY
}
