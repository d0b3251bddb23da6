/*
 * Callback receiving an address string and a ResultCallback of RpcRecSug.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

public interface RecSugCallback {

    void onResult(String addr, ResultCallback<RpcRecSug> recSug);
}
