package com.didichuxing.bigdata.dp.locsdk.impl.v3;

import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.didichuxing.bigdata.dp.locsdk.LocData;

/**
 * Proxy for network location requests, also notified of network quality and of results that were
 * delivered, filtered or cached.
 */
public interface IDIDINetworkLocateProxy {
    LocData requestNlpLocation(DIDINLPRequester nlpRequester, ErrInfo errInfo);

    void onNetworkChanged(boolean isGoodNet);

    void onLocationResult(DIDILocation location);

    /** A GPS fix dispatched to the network locating (the newest one it may weigh). */
    void onGpsLocation(DIDILocation location);

    /** A network fix dispatched to the network locating. */
    void onNetworkLocation(DIDILocation location);

    void onLocationFiltered(DIDILocation location);

    void onLocationCached(DIDILocation location);
}
