package com.didi.sdk.business.api;

/**
 * The driver's business settings that requests carry: business line, cooperation mode, car type,
 * phone and theme colour.
 */
public class BusinessConfig {

    private static final BusinessConfig INSTANCE = new BusinessConfig();

    private volatile int businessId;
    private volatile int coopMode;

    public static BusinessConfig getInstance() {
        return INSTANCE;
    }

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public int getCoopMode() {
        return coopMode;
    }

    public void setCoopMode(int coopMode) {
        this.coopMode = coopMode;
    }

    /** The car level the driver serves with. */
    public String getCarType() {
        return LocationServiceHost.getInstance().getCarLevel();
    }

    public String getPhone() {
        return AppInfo.getInstance().getPhone();
    }

    public int getThemeColor() {
        return AppInfo.getInstance().getThemeColor();
    }
}
