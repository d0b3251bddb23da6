package com.didi.sdk.foundation.passport;

import android.app.Activity;
import android.content.Context;

import com.didi.sdk.business.api.ApiConfig;
import com.didi.sdk.business.api.AppInfo;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.LocationServiceHost;
import com.didi.sdk.business.api.LoginService;
import com.didi.sdk.business.api.Logger2;
import com.didi.sdk.foundation.passport.prefs.DriverInfoPrefs;
import com.didi.sdk.foundation.tools.BroadcastUtil;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.ThirdPartyLoginManager;
import com.didi.thirdpartylogin.wechat.WeChatLogin;
import com.didi.unifylogin.api.ILoginStoreApi;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.api.LoginInitParam;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.net.LoginNetParamListener;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

import carrier.onekey.CarrierOneKeyLogin;

/**
 * The driver's sign-in as the business parts ask for it. {@link #init} starts the login SDK and
 * joins it to {@link DriverInfoService}: the SDK's login and logout set the driver there, and a
 * logout of the app signs the SDK's account out too.
 */
public final class PassportManager {

    private static final String TAG = "PassportManager";
    public static final String ACTION_LOGIN_SUCCESS = "didi.intent.action.login_success";
    public static final String ACTION_LOGOUT_SUCCESS = "didi.intent.action.loginOut_success";

    private static final PassportManager INSTANCE = new PassportManager();

    private Context appContext;

    private AbsThirdPartyLoginBase weChatLogin;

    private final LoginListeners.LoginListener loginListener = new LoginListeners.LoginListener() {
        @Override
        public void onSuccess(Activity activity, String token) {
            ILoginStoreApi store = OneLoginFacade.getStoreApi();
            DriverInfoService.getInstance().onLogin(parse(LoginApi.getInstance().getUid()), store.getPhone(), token);
            BroadcastUtil.sendAction(ACTION_LOGIN_SUCCESS);
        }

        @Override
        public void onCancel() {
            Logger2.getInstance().log(TAG, "login cancelled");
        }
    };

    private final LoginListeners.LoginOutListener loginOutListener = () -> {
        DriverInfoService.getInstance().logout(null);
        DriverInfoPrefs.getInstance(appContext).clearDriverInfo();
        BroadcastUtil.sendAction(ACTION_LOGOUT_SUCCESS);
    };

    /** A logout of the app (settings, a refused ticket) signs the SDK's account out as well. */
    private final LoginService.LoginStateListener stateListener = login -> {
        if (!login && OneLoginFacade.getStoreApi().isLogged()) {
            OneLoginFacade.getActionApi().startLoginOut(appContext);
        }
    };

    private PassportManager() {
    }

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    public static boolean isLogin() {
        return DriverInfoService.getInstance().isLogin();
    }

    public String getDispatchId() {
        return PassportService.getInstance().getDispatchId();
    }

    /**
     * Starts the login SDK with the app's logger and request parameters, listens to its login and
     * logout, and takes over a login the SDK kept from an earlier run.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        LoginInitParam param = new LoginInitParam();
        param.logListener = msg -> Logger2.getInstance().log(TAG, msg);
        param.netParamListener = new NetParams();
        OneLoginFacade.init(appContext, param);
        // The login ways the page offers besides the phone: the carrier's one-key login and WeChat.
        ThirdPartyLoginManager.setOneKeyLogin(new CarrierOneKeyLogin(AppInfo.getInstance().getAppId()));
        ThirdPartyLoginManager.removeLogin(weChatLogin);
        weChatLogin = new WeChatLogin(appContext, AppInfo.getInstance().getWeChatAppId());
        ThirdPartyLoginManager.addLogin(weChatLogin);
        LoginPreferredConfig.setOneKeyEnabled(true);
        // The SDK's listener registry (no ILoginFunctionApi implementation is built): each listener once.
        ListenerManager.removeLoginListener(loginListener);
        ListenerManager.addLoginListener(loginListener);
        ListenerManager.removeLoginOutListener(loginOutListener);
        ListenerManager.addLoginOutListener(loginOutListener);
        DriverInfoService.getInstance().addLoginListener(stateListener);
        ILoginStoreApi store = OneLoginFacade.getStoreApi();
        if (store.isLogged()) {
            DriverInfoService.getInstance().onLogin(parse(LoginApi.getInstance().getUid()), store.getPhone(), store.getToken());
        }
    }

    /** Opens the login flow (the driver is not signed in). */
    public void startLogin(Activity activity) {
        OneLoginFacade.getActionApi().startOneLogin(activity);
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The login requests' app, city and position, from the app's common request parameters. */
    private final class NetParams implements LoginNetParamListener {

        private int intParam(String key) {
            Object value = ApiConfig.getInstance().getCommonParams().get(key);
            return value == null ? 0 : (int) parse(String.valueOf(value));
        }

        private double doubleParam(String key) {
            Object value = ApiConfig.getInstance().getCommonParams().get(key);
            return value instanceof Number ? ((Number) value).doubleValue() : 0;
        }

        @Override public int getAppId() { return intParam("appid"); }
        @Override public String getAppKey() { return null; }
        @Override public String getSecret() { return null; }
        @Override public int getCityId() { return intParam("city_id"); }
        @Override public int getCountryId() { return 0; }
        @Override public String getLanguage() { return null; }
        @Override public double getLat() { return doubleParam("lat"); }
        @Override public double getLng() { return doubleParam("lng"); }
        @Override public String getMapType() { return null; }
        @Override public int getRole() { return DriverInfoPrefs.getInstance(appContext).getDriverRole(); }
        @Override public String getDeviceId(Context context) { return LocationServiceHost.getInstance().getDeviceId(); }
        @Override public String getChannel() { return null; }
        @Override public int getVersionCode(Context context) { return AppInfo.getInstance().getVersionCode(); }
        @Override public String getVersionName(Context context) { return AppInfo.getInstance().getVersionName(); }
    }
}
