package com.didi.unifylogin.api;

import com.didi.unifylogin.base.net.LoginUrlProvider;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import provider.ApiImpl;

/**
 * The host's login settings (ILoginConfigApi): those the pages read from LoginPreferredConfig go
 * there, the others are kept here for the pages that read them.
 */
@ApiImpl(ILoginConfigApi.class)
public class LoginConfigManager implements ILoginConfigApi {

    private static final LoginConfigManager INSTANCE = new LoginConfigManager();

    public static boolean autoFillEnabled = true;
    public static String cityId;
    public static int countryId;
    public static String privacyUrl;
    public static String serviceUrl;
    public static final Map<String, Object> omegaParams = new HashMap<>();
    public static boolean faceEnabled;
    public static boolean captchaEnabled;
    public static String appKey;
    public static int loginMode;
    public static boolean locationEnabled;

    public static LoginConfigManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        LoginPreferredConfig.setLogEnabled(enabled);
    }

    @Override
    public void setAutoFillEnabled(boolean enabled) {
        autoFillEnabled = enabled;
    }

    @Override
    public void setAppName(String appName) {
        LoginPreferredConfig.setAppName(appName);
    }

    @Override
    public void setLoginType(int type) {
        LoginPreferredConfig.setLoginType(type);
    }

    @Override
    public void setSceneParam(String cityId, int countryId) {
        LoginConfigManager.cityId = cityId;
        LoginConfigManager.countryId = countryId;
    }

    /** Replaces the laws (agreement links) the login page shows. */
    @Override
    public void setLaws(List<Law> laws) {
        LoginPreferredConfig.setLaws(laws);
    }

    @Override
    public void setPrivacyUrl(String url) {
        privacyUrl = url;
    }

    @Override
    public void setServiceUrl(String url) {
        serviceUrl = url;
    }

    @Override
    public void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate) {
        ListenerManager.setLoginBaseActivityDelegate(delegate);
    }

    @Override
    public void setOmegaParams(Map<String, Object> params) {
        omegaParams.clear();
        if (params != null) {
            omegaParams.putAll(params);
        }
    }

    @Override
    public void setPasswordLoginEnabled(boolean enabled) {
        LoginPreferredConfig.setPasswordLoginEnabled(enabled);
    }

    @Override
    public void setSkipPasswordPage(boolean skip) {
        LoginPreferredConfig.setSkipPasswordPage(skip);
    }

    @Override
    public void setShowTitleBar(boolean show) {
        LoginPreferredConfig.setTitleVisible(show);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        LoginPreferredConfig.setCancelable(cancelable);
    }

    @Override
    public void setFaceEnabled(boolean enabled) {
        faceEnabled = enabled;
    }

    @Override
    public void setCaptchaEnabled(boolean enabled) {
        captchaEnabled = enabled;
    }

    @Override
    public void setAppKey(String appKey) {
        LoginConfigManager.appKey = appKey;
    }

    @Override
    public void setOneKeyEnabled(boolean enabled) {
        LoginPreferredConfig.setOneKeyEnabled(enabled);
    }

    @Override
    public void setLoginPageStyle(int style) {
        LoginPreferredConfig.setLoginStyle(style);
    }

    @Override
    public void setLoginMode(int mode) {
        loginMode = mode;
    }

    @Override
    public void setAgreementEnabled(boolean enabled) {
        LoginPreferredConfig.setShowAgreement(enabled);
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
    }

    @Override
    public void setAllowedCountries(List<String> countries) {
        LoginPreferredConfig.setAllowedCountries(countries);
    }

    @Override
    public void setDarkMode(boolean mode) {
        LoginPreferredConfig.setDarkMode(mode);
    }

    @Override
    public void setDebug(boolean debug) {
        LoginPreferredConfig.setDebugEnabled(debug);
        LoginUrlProvider.setDebug(debug);
    }

    @Override
    public void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate) {
        ListenerManager.setGuidePermissionsDelegate(delegate);
    }

    @Override
    public void setAgreementUrl(String url) {
        LoginPreferredConfig.setAgreementUrl(url);
    }
}
