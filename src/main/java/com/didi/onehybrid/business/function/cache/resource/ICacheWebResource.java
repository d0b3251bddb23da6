package com.didi.onehybrid.business.function.cache.resource;

import com.didi.onehybrid.api.wrapper.IWebResourceResponse;

/**
 * A web resource the container serves itself, with its bytes kept so it can be served again.
 */
public interface ICacheWebResource extends IWebResourceResponse {

    byte[] getBytes();

    void setData(byte[] data);

    void setStatusCode(int statusCode);

    /** Where it came from: 1 offline bundle, 2 network, 5 memory cache. */
    int getSource();

    void setSource(int source);
}
