package com.didi.sdk.business.api;

/**
 * The signed-in driver as the business pages read it.
 */
public class UserProvider {

    private static final UserProvider INSTANCE = new UserProvider();

    public static UserProvider getInstance() {
        return INSTANCE;
    }

    public long getId() {
        return DriverInfoService.getInstance().getId();
    }

    /** The city the driver is in. */
    public String getCityCode() {
        return CityManager.getInstance().getCityId();
    }

    public String getPhone() {
        return DriverInfoService.getInstance().getPhone();
    }

    public String getToken() {
        return DriverInfoService.getInstance().getToken();
    }

    /** The sign-in state. */
    public LoginState getLoginState() {
        return LoginState.INSTANCE;
    }

    public static final class LoginState {
        static final LoginState INSTANCE = new LoginState();

        private LoginState() {
        }

        public boolean isLoggedIn() {
            return DriverInfoService.getInstance().isLogin();
        }
    }
}
