package com.didi.sdk.business.api;

/**
 * The strive records of {@link StriveRecorder}, under the name the striver uses.
 */
public final class StriveOrderRecorder {

    private StriveOrderRecorder() {
    }

    public static StriveRecorder getInstance() {
        return StriveRecorder.getInstance();
    }
}
