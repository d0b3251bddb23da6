// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc;

/** Marker of an RPC interface (older name of {@link RpcService}). */
public interface RpcBase extends RpcService {

    interface Callback<T> extends RpcService.Callback<T> {
    }
}
