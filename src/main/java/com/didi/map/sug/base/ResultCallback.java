package com.didi.map.sug.base;

import com.didichuxing.foundation.rpc.RpcBase;

/** The answer of a sug request: the parsed body on success, the failure otherwise. */
public interface ResultCallback<T> extends RpcBase.Callback<T> {
}
