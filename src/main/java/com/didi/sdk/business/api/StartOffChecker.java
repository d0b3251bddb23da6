package com.didi.sdk.business.api;

/**
 * The check made before the driver goes online: only a signed-in driver may start off. The city
 * the request is made for comes from {@link CityManager}.
 */
public final class StartOffChecker {

    private static final StartOffChecker INSTANCE = new StartOffChecker();

    private final Config config = new Config();

    private StartOffChecker() {
    }

    public static StartOffChecker getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /** Calls back at once: onSuccess when the driver is signed in, onFailure otherwise. */
    public void checkStartOff(String cityId, StartOffCallbacks.Callback callback) {
        if (callback == null) {
            return;
        }
        if (DriverInfoService.getInstance().isLogin()) {
            callback.onSuccess(new StartOffCallbacks.Result(StartOffCallbacks.Result.CODE_OK, null, cityId));
        } else {
            callback.onFailure(new StartOffCallbacks.Result(StartOffCallbacks.Result.CODE_NOT_LOGIN, "not login", cityId));
        }
    }

    /** Where the start-off is asked for. */
    public static final class Config {
        public String getCityId() {
            return CityManager.getInstance().getCityId();
        }
    }
}
