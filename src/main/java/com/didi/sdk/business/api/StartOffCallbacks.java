package com.didi.sdk.business.api;

/** The answer of the check made before the driver goes online ({@link StartOffChecker}). */
public final class StartOffCallbacks {

    private StartOffCallbacks() {
    }

    public interface Callback {
        void onSuccess(Result resultData);

        void onFailure(Result resultData);
    }

    /** code 0: the driver may go online; otherwise the reason in message. */
    public static final class Result {
        public static final int CODE_OK = 0;
        public static final int CODE_NOT_LOGIN = 1;

        public final int code;
        public final String message;
        public final String cityId;

        public Result(int code, String message, String cityId) {
            this.code = code;
            this.message = message;
            this.cityId = cityId;
        }

        public boolean isSuccess() {
            return code == CODE_OK;
        }
    }
}
