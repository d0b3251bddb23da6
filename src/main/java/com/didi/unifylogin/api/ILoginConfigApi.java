/*
 * Declares the configuration hooks a host app calls to tune the login module: feature switches,
 * texts and links, the agreements shown during login, tracking parameters, and delegates for
 * activity creation and permission guidance. Only the nested Law class has code here. It pairs an
 * agreement's display text and color with its link, and its create factory turns incomplete input
 * into null instead of an object.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.List;
import java.util.Map;

/**
 * 登录单独功能定制api。接入登录模块时可根据需求通过调用本接口进行直接配置或扩展.
 * <p>
 * 本接口包含的是登录各个需要通过代码注入的功能配置项
 */
public interface ILoginConfigApi {

    class Law {

        @NonNull
        public String text;
        @ColorInt
        public int color;
        @NonNull
        public String url;

        public Law(@NonNull String text, int color, @NonNull String url) {
            this.text = text;
            this.color = color;
            this.url = url;
        }

        @ColorInt
        public int getColor() {
            return color;
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        @NonNull
        public String getText() {
            return text;
        }

        /** The agreement's name, its text. */
        @NonNull
        public String getName() {
            // Returns the same text field as getText; there is no separate name field, so both
            // accessors always agree.
            return text;
        }

        @Nullable
        public static Law create(String text, @ColorInt int color, String url) {
            // TextUtils.isEmpty is true for both null and "", so create("", color, url) or
            // create(text, color, null) returns null and callers must null-check the result. The
            // color is not checked at all.
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(url)) {
                return null;
            }

            return new Law(text, color, url);
        }
    }

    /**
     * 是否开启登录流程中的日志
     *
     * @param enabled 是否开启
     */
    void setLogEnabled(boolean enabled);

    void setAutoFillEnabled(boolean enabled);

    /**
     * 设置登录页文案中的app名称
     *
     * @param appName 名称
     */
    void setAppName(String appName);

    /**
     * 设置登录类型
     *
     * @param type 登录类型
     */
    @Deprecated
    void setLoginType(int type);

    void setSceneParam(String cityId, int countryId);

    /**
     * 设置(扩展)登录过程中使用到的登录条款
     *
     * @param laws 条款实体列表
     */
    void setLaws(List<Law> laws);

    void setPrivacyUrl(String url);

    void setServiceUrl(String url);

    /**
     * 设置启动LoginBaseActivity子类的代理器，用于用户自行构造子类实例
     *
     * @param delegate 代理器
     */
    void setLoginBaseActivityDelegate(LoginListeners.LoginBaseActivityDelegate delegate);

    /**
     * 设置(扩展)埋点过程中的global参数
     *
     * @param params 参数列表
     */
    void setOmegaParams(Map<String, Object> params);

    void setPasswordLoginEnabled(boolean enabled);
    /**
     * 外部设置跳过输入密码页面
     */
    void setSkipPasswordPage(boolean skip);

    void setShowTitleBar(boolean show);

    void setCancelable(boolean cancelable);

    void setFaceEnabled(boolean enabled);

    void setCaptchaEnabled(boolean enabled);


    void setAppKey(String appKey);

    void setOneKeyEnabled(boolean enabled);

    void setLoginPageStyle(int style);

    void setLoginMode(int mode);

    void setAgreementEnabled(boolean enabled);

    void setLocationEnabled(boolean enabled);

    void setAllowedCountries(List<String> countries);

    void setDarkMode(boolean mode);

    void setDebug(boolean debug);

    void setGuidePermissionsDelegate(LoginListeners.GuidePermissionsDelegate delegate);

    void setAgreementUrl(String url);

}
