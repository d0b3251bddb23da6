// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere; the RPC service type under the name the pay SDK's callback implements.
package com.didichuxing.foundation.rpc;

/** RPC service type; its callback gets the parsed answer or the failure. */
public interface hundredtwentytwokrzqqhoo extends RpcService {

    interface hundredtwentytwotbrzim_2 extends RpcService.Callback<Object> {
    }
}
