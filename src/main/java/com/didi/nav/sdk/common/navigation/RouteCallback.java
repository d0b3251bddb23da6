package com.didi.nav.sdk.common.navigation;

import navengine.RouteResult;

/** Results of a navigation's route planning. */
public interface RouteCallback {

    interface RetryCallback {
        /** A new planning attempt starts. */
        void onRetry();

        /** The planning failed; the message holds the error code. */
        void onFail(String message);

        void onSuccess(RouteResult route, String routeRequestId);
    }
}
