// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere; the answer of an RPC call.
package com.didichuxing.foundation.rpc;

public interface Response {
}
