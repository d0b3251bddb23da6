package com.didi.sdk.tools.widgets.graystyle.net;

/**
 * Asks the app's server whether the grey style is on; the answer comes back through {@link Callback}.
 */
public interface GreyStyleFlagRequest {

    /** Sends the request; the app's request class implements this. */
    void request(Callback callback);

    default void execute(Callback callback) {
        request(callback);
    }

    interface Callback {
        void onNotNeedApplyGreyStyle();

        void onNeedApplyGreyStyle();
    }
}
