package com.didi.sdk.business.api;

import com.didi.sdk.foundation.passport.prefs.DriverInfoPrefs;
import com.didi.unifylogin.api.OneLoginFacade;

/**
 * The business side's view of the signed-in account: who it is ({@link #getUserInfo}) and the
 * business (car level) it drives for.
 */
public final class BusinessManager {

    private static final BusinessManager INSTANCE = new BusinessManager();

    private final UserInfo userInfo = new UserInfo();

    private BusinessManager() {
    }

    public static BusinessManager getInstance() {
        return INSTANCE;
    }

    /** The business (car level) the driver drives for. */
    public String getBusinessId() {
        return LocationServiceHost.getInstance().getCarLevel();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** The signed-in account as the login SDK kept it. */
    public static final class UserInfo {

        private UserInfo() {
        }

        /**
         * A driver account: someone is signed in and the login answered the role the app signs in
         * with (the driver role).
         */
        public boolean isDriver() {
            if (!DriverInfoService.getInstance().isLogin()) {
                return false;
            }
            int role = OneLoginFacade.getStoreApi().getRole();
            return role == DriverInfoPrefs.getInstance(ActivityStackHelper.getInstance().getAppContext()).getDriverRole();
        }
    }
}
