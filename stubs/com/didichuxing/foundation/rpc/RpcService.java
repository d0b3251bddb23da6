// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc;

import java.io.IOException;
import java.lang.reflect.Type;

/** Marker of an RPC interface; {@link RpcServiceFactory#create} makes its calls. */
public interface RpcService {

    /** Answer of one call: the parsed body, or the failure (network error, HTTP error, bad body). */
    interface Callback<T> {
        void onSuccess(T value);

        void onFailure(IOException exception);

        /** The type the answer is parsed into where the declared callback type does not name one; null: the declared one. */
        default Type responseType() {
            return null;
        }
    }
}
