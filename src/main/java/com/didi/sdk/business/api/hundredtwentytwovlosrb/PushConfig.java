package com.didi.sdk.business.api.hundredtwentytwovlosrb;

import java.util.Map;

/**
 * How the business wants the push connection run: whether a kicked-off connection asks the server
 * for a new push ticket, extra parameters for the push id upload, and the titles of the
 * connection-state notification.
 */
public class PushConfig {

    /** Whether a refused push ticket is renewed (passport pushTicket) instead of signing out. */
    private boolean isKickOffHandled;

    private Callback callback;

    public PushConfig() {
    }

    public PushConfig(boolean isKickOffHandled, Callback callback) {
        this.isKickOffHandled = isKickOffHandled;
        this.callback = callback;
    }

    public boolean isKickOffHandled() {
        return isKickOffHandled;
    }

    public void setKickOffHandled(boolean kickOffHandled) {
        isKickOffHandled = kickOffHandled;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** What the business supplies on demand. */
    public interface Callback {

        /** Extra parameters sent with the push id upload; may be null. */
        Map<String, Object> getExtraParams();

        /** Titles of the connection-state notification; null keeps the built-in texts. */
        NotificationConfigProvider getNotificationConfigProvider();
    }

    /** Titles of the connection-state notification; an empty title keeps the built-in text. */
    public interface NotificationConfigProvider {

        String getPushConnectedTitle();

        String getPushConnectingTitle();

        String getPushDisconnectedTitle();
    }
}
