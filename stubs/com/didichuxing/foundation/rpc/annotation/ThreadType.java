// Stand-in for the maker's foundation RPC library (com.didichuxing.foundation.rpc): not served anywhere.
package com.didichuxing.foundation.rpc.annotation;

/** Thread a callback runs on: the main (UI) thread or the worker thread that did the call. */
public enum ThreadType {
    MAIN,
    WORKER
}
