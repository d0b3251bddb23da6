/*
 * Holds one method result with the epoch second at which it was stored.
 */
package com.didichuxing.bigdata.dp.locsdk.impl.v3.wificell;

public class ResultCache {

    public long timestamp;
    public Object value;


    public ResultCache(long timestamp, Object value) {
        this.timestamp = timestamp;
        this.value = value;
    }
}
