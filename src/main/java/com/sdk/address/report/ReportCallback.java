/*
 * Callback with a success and a failure notice, neither carrying data.
 */
package com.sdk.address.report;

/**
 * report callback
 */
public interface ReportCallback {
    void onSuccess();

    void onFailure();
}
