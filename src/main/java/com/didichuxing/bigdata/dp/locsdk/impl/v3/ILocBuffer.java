/*
 * Contract for a buffer that judges location responses and can be cleared.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3;

interface ILocBuffer {
    void clear();
    boolean addResponse(LocationServiceResponse response);
}
