/*
 * Singleton facade, created on first access of its holder class, that forwards listener
 * registration and removal to ChargeReceiverManager's shared static list.
 */
package com.peltelin.driver.order_serving.charge;

public final class ChargeService {

    public static ChargeService getInstance() {
        return Singleton.INSTANCE;
    }

    public void addListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.addListener(listener);
    }

    public void removeListener(final IChargeUpdateListener listener) {
        ChargeReceiverManager.removeListener(listener);
    }

    private ChargeService() {

    }

    public static final class Singleton {
        public static final ChargeService INSTANCE = new ChargeService();

        private Singleton() {
        }
    }
}
