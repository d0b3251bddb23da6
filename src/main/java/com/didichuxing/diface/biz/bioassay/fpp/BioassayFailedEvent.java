package com.didichuxing.diface.biz.bioassay.fpp;

import com.didichuxing.diface.core.DiFaceResult;

/** The liveness check failed for good: the pages end the flow with this result. */
public class BioassayFailedEvent {
    public final DiFaceResult result;

    public BioassayFailedEvent(DiFaceResult result) {
        this.result = result;
    }
}
