package com.didi.onehybrid.business.function.cache.resource;

import android.net.Uri;

import java.util.Map;

/**
 * A web resource request as the resource interceptors see it.
 */
public interface ICacheRequest {

    Uri getUrl();

    /** The same address as {@link #getUrl()}. */
    Uri getUri();

    String getMethod();

    Map<String, String> getHeaders();

    /** The key its answer is cached under; empty when the answer must not be cached. */
    String getCacheKey();
}
