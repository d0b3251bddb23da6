/*
 * Callback that receives each real-time fee ChargeReceiverManager dispatches.
 */
package com.peltelin.driver.order_serving.charge;

public interface IChargeUpdateListener {

    void onChargeUpdate(final NOrderRealTimeFee fee);
}
