// Stand-in for the one-SDK (com.didi.safety.onesdk): the maker's face and audio collection SDK, not served anywhere.
package com.didi.safety.onesdk;

/** Keeps the preview (camera/microphone) callback status; frames are taken only while it is running. */
public final class PreviewCallbackManager {
    private static final PreviewCallbackManager INSTANCE = new PreviewCallbackManager();
    private volatile PreviewCallbackStatus status = PreviewCallbackStatus.CALLBACK_NONE;

    public static PreviewCallbackManager getInstance() {
        return INSTANCE;
    }

    public void setStatus(PreviewCallbackStatus status) {
        this.status = status;
    }

    public PreviewCallbackStatus getStatus() {
        return status;
    }

    public boolean acceptsFrames() {
        return status == PreviewCallbackStatus.CALLBACK_RUNNING;
    }
}
