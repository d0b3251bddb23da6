// Stand-in for the map SDK's pinned-root-CA transport (com.didi.map.certificateencryption): not in this source; calls go through the RPC stand-in's client with the platform's trust.
package com.didi.map.certificateencryption;

/** Named by @RpcTransporter on the sug RPC interfaces; the RPC stand-in sends every call through its own client. */
public final class RootCATransporter {

    private RootCATransporter() {
    }
}
