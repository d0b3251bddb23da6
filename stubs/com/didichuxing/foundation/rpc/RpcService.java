// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

/** Marker of an RPC interface; {@link RpcServiceFactory#create} makes its calls. */
public interface RpcService {

    /** Answer of one call: the parsed body, or the failure (network error, HTTP error, bad body). */
    interface Callback<T> {
        void onSuccess(T value);

        void onFailure(IOException exception);
    }
}
