/*
 * Shared numeric codes, statuses, levels, flags, actions and parameter keys used across login.
 */
package com.didi.unifylogin.utils;

public class LoginConstants {

    public static final int CODE_MINUS_ONE = -1;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;

    public static final int TYPE_FOUR = 4;

    public static final String ACTION_BIND = "bind";

    public static final String ACTION_UNBIND = "unbind";

    public static final int STATUS_ZERO = 0;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int FLAG_ONE = 1;
    /**
     * Both this and FLAG_TRUE are the string "1", the string form of FLAG_ONE.
     */
    public static final String FLAG_ENABLED = "1";

    /**
     * Key for passing a messenger to a fragment.
     */
    public static final String KEY_FRAGMENT_MESSENGER = "key_fragment_messenger";
    public static final String FLAG_TRUE = "1";

    public static final String SCENE_FIVE = "5";

    /**
     * Names of request parameters, kept apart from the code values.
     */
    public static class ParamsConstants {

        public static final String MFA_SCENE = "mfa_scene";

        public static final String VERIFY_SESSION_ID = "verify_session_id";

    }


}
