/*
 * Receives either the parsed result or an Error, as HttpCallback dispatches them.
 */
package com.kf.universal.base.http.callback;

import com.kf.universal.base.http.model.Error;

public interface PayServiceCallback<T> {
    void onSuccess(T response);

    void onFail(Error error);

}
