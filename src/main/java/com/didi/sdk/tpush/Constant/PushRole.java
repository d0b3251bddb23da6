/*
 * Integer role codes: 0 for none, 1 for passenger, 2 for driver.
 */
package com.didi.sdk.tpush.Constant;

public class PushRole
{
    public static final int ROLE_DRIVER = 2;
    public static final int ROLE_NONE = 0;
    public static final int ROLE_PASSENGER = 1;
}
