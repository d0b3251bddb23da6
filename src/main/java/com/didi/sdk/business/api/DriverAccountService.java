package com.didi.sdk.business.api;

/**
 * The signed-in driver's account as the settings page shows it: the id from
 * {@link DriverInfoService}, the links of the payment account and of the personal data from the
 * app config ({@link ConfigManager}).
 */
public final class DriverAccountService {

    private static final DriverAccountService INSTANCE = new DriverAccountService();

    private DriverAccountService() {
    }

    public static DriverAccountService getInstance() {
        return INSTANCE;
    }

    /** The account now; read again on every call. */
    public UserInfo getUserInfo() {
        ConfigManager.Config config = ConfigManager.getInstance().getConfig();
        return new UserInfo(DriverInfoService.getInstance().getUserId(),
                config.getUrl("payaccount_cancellation_url"),
                config.getUrl("personal_data_url"));
    }

    /** The account's id and links; "" when absent. */
    public static final class UserInfo {
        private final String driverId;
        private final String paymentAccountId;
        private final String personalDataUrl;

        UserInfo(String driverId, String paymentAccountId, String personalDataUrl) {
            this.driverId = driverId == null ? "" : driverId;
            this.paymentAccountId = paymentAccountId == null ? "" : paymentAccountId;
            this.personalDataUrl = personalDataUrl == null ? "" : personalDataUrl;
        }

        public String getDriverId() {
            return driverId;
        }

        public String getPaymentAccountId() {
            return paymentAccountId;
        }

        public String getPersonalDataUrl() {
            return personalDataUrl;
        }
    }
}
