package com.didi.sdk.business.api.hundredtwentytwovlosrb;

import com.didi.sdk.business.api.push.model.DmcMsg;

import org.jetbrains.annotations.NotNull;

/**
 * Listens for DMC push messages of the given ids; the body is parsed into T.
 */
public interface DmcDiPushListener<T> {

    /** The DMC message ids this listener takes. */
    int[] getTargetMsgTypes();

    /** The body type argument is never null, also for a listener declared with a nullable T. */
    void onReceived(DmcMsg<@NotNull T> dmcMsg);
}
