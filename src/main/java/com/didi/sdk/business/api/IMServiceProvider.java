package com.didi.sdk.business.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The IM SDK's view of an order's chat: what a page hands it to open a chat with the passenger.
 */
public class IMServiceProvider {

    /** The state of the served order's service (e.g. 4: sending the passenger). */
    public interface ServiceState {
        int getStatus();
    }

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

    /**
     * How a page shows its contact-passenger buttons (phone and IM chat): as the server sends it for
     * an order, or fixed by the page, e.g. {@link #TYPE_PHONE_ONLY} while IM is off.
     */
    public static class ContactBtnControlInfo implements Serializable {
        /** Phone and IM chat. */
        public static final int TYPE_ALL = 1;
        /** IM chat only. */
        public static final int TYPE_IM_ONLY = 2;
        /** Phone only: IM is off. */
        public static final int TYPE_PHONE_ONLY = 3;

        @SerializedName("contact_type")
        public int contactType = TYPE_ALL;
        @SerializedName("is_show")
        public int isShow;
        @SerializedName("text")
        public String text;
        @SerializedName("disable_toast")
        public String disableToast;
        @SerializedName("is_enable")
        public int isEnable;

        public ContactBtnControlInfo() {
        }

        /** Shown and enabled, offering the given contact type. */
        public ContactBtnControlInfo(int contactType) {
            this.contactType = contactType;
            this.isShow = 1;
            this.isEnable = 1;
        }

        public boolean isShow() {
            return isShow == 1;
        }

        public boolean isEnabled() {
            return isEnable == 1;
        }

        public boolean showsPhone() {
            return contactType != TYPE_IM_ONLY;
        }

        public boolean showsIm() {
            return contactType != TYPE_PHONE_ONLY;
        }
    }
}
