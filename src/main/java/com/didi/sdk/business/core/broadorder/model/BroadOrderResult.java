package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.NonNull;

/**
 * The results of a shown broad order as a page hears them.
 */
public final class BroadOrderResult {

    private BroadOrderResult() {
    }

    /** A page's names for the cache's results. */
    public interface Listener extends IBroadOrderCache.IOnBroadOrderResultListener {
        void onStriveSuccess(@NonNull BroadOrderStriveResult result);

        void onStriveFail(@NonNull BroadOrderStriveResult result);

        void onCancelled(@NonNull BroadOrderResultCancelled result);

        /** Another driver got the order first. */
        void onTimeout(@NonNull BroadOrderStriveResult result);

        /** The strive answer cancelled the order. */
        void onError(@NonNull BroadOrderStriveResult result);

        void onRefuseSuccess(@NonNull BroadOrderRefuseResponse result);

        void onRefuseFail(@NonNull BroadOrderRefuseResponse result);

        @Override
        default void onOrderStriveSucceed(@NonNull BroadOrderStriveResult result) {
            onStriveSuccess(result);
        }

        @Override
        default void onStriveFailed(@NonNull BroadOrderStriveResult result) {
            onStriveFail(result);
        }

        @Override
        default void onCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
            onCancelled(result);
        }

        @Override
        default void onOrderStrived(@NonNull BroadOrderStriveResult result) {
            onTimeout(result);
        }

        @Override
        default void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
            onError(result);
        }

        @Override
        default void onRefuseSucceed(@NonNull BroadOrderRefuseResponse response) {
            onRefuseSuccess(response);
        }

        @Override
        default void onRefuseFailed(@NonNull BroadOrderRefuseResponse response) {
            onRefuseFail(response);
        }
    }
}
