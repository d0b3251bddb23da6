/*
 * Names integer initialization error codes, each holding the number in its name.
 */
package com.didi.security.wireless;

public class InitErrorCode {
    public static int INIT_ERROR_198 = 198;
    public static int INIT_ERROR_122 = 122;
    public static int INIT_ERROR_101 = 101;
    public static int INIT_ERROR_0 = 0;
    public static int INIT_ERROR_123 = 123;
    public static int INIT_ERROR_121 = 121;
}
