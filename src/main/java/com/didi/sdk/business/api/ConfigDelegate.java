package com.didi.sdk.business.api;

/**
 * What the host app adds to the server config service: the config request's address.
 */
public interface ConfigDelegate {

    /** Base URL of the config API. */
    String getBaseUrl();

    /** Path of the config API under the base URL. */
    String getApiName();
}
