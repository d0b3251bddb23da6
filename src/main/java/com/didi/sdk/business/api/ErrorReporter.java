package com.didi.sdk.business.api;

/** Reports the business parts' errors to the event tracker. */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(String tag, Throwable throwable) {
        OmegaTracker.getInstance().trackException(tag, throwable);
    }
}
