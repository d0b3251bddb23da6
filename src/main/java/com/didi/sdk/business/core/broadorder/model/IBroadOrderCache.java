package com.didi.sdk.business.core.broadorder.model;

import androidx.annotation.NonNull;

/**
 * The broadcast order the driver is being offered (at most one) and the results that arrive for
 * it: strived by someone, strive succeeded or failed, cancelled, refused. Listeners hear the
 * results of the held order only.
 */
public interface IBroadOrderCache {

    BroadOrder getOrder();

    void setOrder(@NonNull BroadOrder order);

    boolean isEmpty();

    void clear();

    void addResultListener(IOnBroadOrderResultListener listener);

    void removeResultListener(IOnBroadOrderResultListener listener);

    default void addOnBroadOrderResultListener(IOnBroadOrderResultListener listener) {
        addResultListener(listener);
    }

    /** Another driver got the order. */
    void onOrderStrived(BroadOrderStriveResult result);

    /** This driver got the order. */
    void onOrderStriveSucceed(BroadOrderStriveResult result);

    /** The order was cancelled, as the strive answer said. */
    void onOrderCanceledFromApi(BroadOrderStriveResult result);

    /** Hears the results of the held order; each method does nothing unless overridden. */
    interface IOnBroadOrderResultListener {
        default void onOrderStrived(@NonNull BroadOrderStriveResult result) {
        }

        default void onOrderStriveSucceed(@NonNull BroadOrderStriveResult result) {
        }

        default void onStriveFailed(@NonNull BroadOrderStriveResult result) {
        }

        default void onOrderCanceledFromApi(@NonNull BroadOrderStriveResult result) {
        }

        default void onCanceledFromPush(@NonNull BroadOrderResultCancelled result) {
        }

        default void onRefuseSucceed(@NonNull BroadOrderRefuseResponse response) {
        }

        default void onRefuseFailed(@NonNull BroadOrderRefuseResponse response) {
        }

        default void onOrderChanged(String orderId) {
        }
    }
}
