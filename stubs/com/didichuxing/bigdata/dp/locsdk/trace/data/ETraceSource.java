// Stand-in for the location trace SDK's source enum: the trace SDK is not served; names the origin of a fix.
package com.didichuxing.bigdata.dp.locsdk.trace.data;

/** Where a traced fix came from; the name is the source string of the fix. */
public enum ETraceSource {
    gps, nlp, flp, didi_wifi, didi_nlp, bluetooth
}
