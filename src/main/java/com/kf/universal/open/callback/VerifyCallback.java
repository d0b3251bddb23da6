package com.kf.universal.open.callback;

/** What identity verification tells its caller. */
public interface VerifyCallback {

    /** The channel's account belongs to the verified person (unionId: the channel's id of the user, may be empty). */
    void onVerifyResult(int channelId, String unionId);

    default void onResult(int channelId, String unionId) {
        onVerifyResult(channelId, unionId);
    }

    /** Not verified: the caller should sign the channel instead (code -3 no identity found, -4 request failed). */
    void startSign(int channelId, int code);

    /**
     * Verification ended without a result: -2 the user closed the screen (channelId: the channel
     * selected then), -5 the channel's app answered with a failure (channelId: its result code).
     */
    default void onError(int channelId, int code) {
    }
}
