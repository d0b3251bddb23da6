// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk;

/** The SDK's result codes (the same values as onesdk.OneSdkManager's). */
public final class ResultCode {
    public static final int SUCCESS = 100000;
    public static final int USER_QUIT = 700001;
    public static final int USER_CANCEL = 700001;
    public static final int PERMISSION_DENIED = 700002;
    public static final int PARAM_ERROR = 700003;
    public static final int NETWORK_ERROR = 700004;
    public static final int USER_EXIT = 700005;
    public static final int TIMEOUT_EXIT = 700206;
    public static final int VERIFY_FAILED = 700300;
    public static final int VOLUME_TOO_LOW = 700301;

    private ResultCode() {
    }
}
