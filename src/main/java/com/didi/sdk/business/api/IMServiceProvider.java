package com.didi.sdk.business.api;

/**
 * The IM SDK's view of an order's chat: what a page hands it to open a chat with the passenger.
 */
public class IMServiceProvider {

    /** An order as the IM SDK sees it: what a chat entrance is opened for. */
    public interface IMOrder {
    }

    /** One chat: the order, the passenger and the driver, and the keys the IM SDK needs. */
    public interface ChatInfo {
        String getOrderId();

        String cityId();

        int getChatType();

        long getPassengerId();

        String getNickname();

        String getCarLevel();

        String getPassengerHeadUrl();

        String getDriverAvatarUrl();

        String getToken();

        String getSecretKey();

        int getStatus();

        String getCityCode();

        long getUserId();

        String getPhone();

        int getProductId();

        int getBackgroundRes();
    }
}
