package com.didi.sdk.business.api.dmc;

/**
 * Handles the DMC messages of one business: the push layer hands it each DMC message whose
 * business id is {@link #getBusinessId()}.
 */
public interface DmcMessageHandler {

    /** scene: the message's type. */
    void onMessage(String scene) throws Exception;

    int getBusinessId();
}
