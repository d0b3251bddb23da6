package com.didi.sdk.business.api.hundredtwentytwovlosrb;

import com.didi.sdk.business.api.push.model.DmcMsg;

/**
 * Listens for DMC push messages of the given ids; the body is parsed into T.
 */
public interface DmcDiPushListener<T> {

    /** The DMC message ids this listener takes. */
    int[] getTargetMsgTypes();

    void onReceived(DmcMsg<T> dmcMsg);
}
