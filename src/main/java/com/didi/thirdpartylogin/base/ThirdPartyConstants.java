/*
 * String type identifiers for the three one-key login variants.
 */
package com.didi.thirdpartylogin.base;

public class ThirdPartyConstants {

    /**
     * 极简登录-cl
     */
    public static final String ONE_KEY_CL_TYPE = "oneKeyCL";

    /**
     * 极简登录-ali
     */
    public static final String ONE_KEY_ALI_TYPE = "oneKeyAli";

    /**
     * 极简登录-mob
     */
    public static final String ONE_KEY_MOB_TYPE = "oneKeyMob";
}
