package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

/**
 * Payment of an order through the pay part's cashier; listeners hear when an order got paid.
 * The implementation is found through ServiceHub (META-INF/services).
 */
public interface PayService {

    /** Opens the cashier for tradeId on the current page. */
    void startPay(String tradeId, int source, @Nullable String orderId, ResultCallback callback);

    void addListener(PayListener listener);

    void removeListener(PayListener listener);

    /** What the app tells the cashier: WeChat app id, terminal, host and colour mode. */
    void setInfoProvider(PayInfoProvider infoProvider);

    interface ResultCallback {
        void onSuccess();

        void onFailure();
    }

    interface PayListener {
        /** An order's pay state is known: paid or not, with the text to show. */
        void onPaidResult(String oid, boolean paid, String text);
    }

    interface PayInfoProvider {
        String getWxAppId();

        String getTcTerminal();

        /** The pay host, null or empty for the app's base host. */
        String getHost();

        /** 1 day mode, else night mode. */
        int getMode();
    }
}
