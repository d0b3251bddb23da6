package com.didi.hawiinav.outer.plan;

/** A route plan that could not be loaded (no answer, a bad answer, or an error code). */
public class NavigationPlanException extends Exception {
    private final int errorCode;

    public NavigationPlanException(String message) {
        this(-1, message);
    }

    public NavigationPlanException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
