package com.didi.sdk.business.api;

/**
 * Starts a face verification through the {@link Verifier} registered in ServiceHub (the face
 * verification part); without one the callback hears a failure at once.
 */
public final class VerifyProvider {

    /** What does the verification. */
    public interface Verifier {
        void verify(VerifyRequest.Params params, VerifyRequest.Callback callback);
    }

    private static final VerifyProvider INSTANCE = new VerifyProvider();

    private VerifyProvider() {
    }

    public static VerifyProvider getInstance() {
        return INSTANCE;
    }

    public void verify(VerifyRequest.Params params, VerifyRequest.Callback callback) {
        Verifier verifier = ServiceHub.getInstance().get(Verifier.class);
        if (verifier == null) {
            if (callback != null) {
                callback.onResult(new VerifyRequest.Result(false, "no face verifier"));
            }
            return;
        }
        verifier.verify(params, callback);
    }
}
