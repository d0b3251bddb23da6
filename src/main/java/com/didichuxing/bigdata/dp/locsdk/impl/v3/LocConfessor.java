package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;

/** What a locating strategy answers a one-time location request with. */
public final class LocConfessor {
    private LocConfessor() {
    }

    /** The fix, or the error that stands for it. */
    public interface RetrieveLocationCallback {
        void onLocationChanged(DIDILocation location);

        void onLocationError(int errNo, ErrInfo errInfo);
    }
}
