/*
 * Holds the login SDK's host-chosen preferences as static fields shared by the whole process, read
 * and written through static getters and setters with no instance needed. Most setters only assign
 * a value. setNeedRefresh also passes a true value on to LoginStore. getTextAdapter rebuilds a
 * missing adapter and binds the caller's messenger to it before returning it. Several accessors
 * near the end have no field of their own and read skipAgreement, cancelable or smsLoginEnabled,
 * so changing one of those switches changes what they return too.
 */
package com.didi.unifylogin.api;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.store.LoginStore;

import java.util.List;

public class LoginPreferredConfig {
    /**
     * getLoginStyle returns whatever setLoginStyle last stored; nothing here checks that the int
     * is a real style resource.
     */
    public static int loginStyle = R.style.OneLoginStyle; // 登录相关弹窗的样式

    /**
     * Null until setLaws runs; the caller's list reference is kept, not a copy, so later edits to
     * that list show through getLaws.
     */
    public static List<ILoginConfigApi.Law> laws; //权益文案数据

    public static boolean cancelable = true; //是否可以由用户主动取消登录。

    /**
     * Both start at -1 and are returned as is until setTitle or setTitleSize stores another value.
     */
    public static int titleColor = -1; //标题颜色
    public static int titleSize = -1; //标题字体大小

    public static boolean titleVisible = false; //标题是否显示，默认不显示。

    /**
     * Null until setAppName is called.
     */
    public static String appName;

    public static boolean autoLoginEnabled = true; //自动登录开关， 默认开启；
    public static boolean smsLoginEnabled = true; //短信登录开关， 默认开启；
    public static boolean passwordLoginEnabled;  //密码登录开关， 默认关闭；
    /**
     * Starts false, like passwordLoginEnabled, and is changed through setOneKeyEnabled.
     */
    public static boolean oneKeyEnabled;

    public static boolean skipPasswordPage = true; //密码页是否跳过，默认跳过；
    public static boolean needRefresh = false; // 是否需要刷新登录，默认不刷新;

    public static boolean showAgreement = true; //服务条款是否显示，默认显示；
    public static boolean skipAgreement = false; //服务条款是否跳过，默认不跳过；
    /**
     * This field is separate from LoginThirdApi.agreementUrl, which is what
     * LoginTextAdapter.getAgreementUrl reads; setting one leaves the other untouched.
     */
    public static String agreementUrl; //服务条款url

    public static boolean logEnabled = true; //一登日志打印开关，默认打开；
    public static boolean debugEnabled; //是否是DEBUG环境  默认非DEBUG环境(true - DEBUG环境； false - 非DEBUG环境)

    public static boolean darkMode = false; // 是否是黑暗模式
    public static String titleText; // 标题
    /**
     * Null until setAllowedCountries runs; the list reference is stored, not copied.
     */
    public static List<String> allowedCountries; // 允许的国家和地区代码
    /**
     * Starts at 0, the same value as TYPE_NONE.
     */
    public static int loginType; // 登录方式

    /**
     * These are the values 0 to 4 for loginType; setLoginType takes any int without comparing it
     * to them.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int TYPE_C = 3;
    public static final int TYPE_D = 4;

    /**
     * One adapter is shared by all callers. setTextAdapter may set it to null, and getTextAdapter
     * then puts a fresh default instance in its place.
     */
    public static LoginTextAdapter textAdapter = new LoginTextAdapter();

    /**
     * Both start false and have getters but no setter in this class, so they change only by
     * assigning the field directly.
     */
    public static boolean weakPasswordEnabled; // 弱密码（6 位起）开关，默认关闭
    public static boolean globalizationEnabled; // 国际化开关，默认关闭

    public static boolean isWeakPasswordEnabled() {
        return weakPasswordEnabled;
    }

    public static boolean isGlobalizationEnabled() {
        return globalizationEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        LoginPreferredConfig.debugEnabled = debugEnabled;
    }

    public static boolean isPasswordLoginEnabled() {
        return passwordLoginEnabled;
    }

    public static void setPasswordLoginEnabled(boolean passwordLoginEnabled) {
        LoginPreferredConfig.passwordLoginEnabled = passwordLoginEnabled;
    }

    public static boolean isAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    public static void setAutoLoginEnabled(boolean autoLoginEnabled) {
        LoginPreferredConfig.autoLoginEnabled = autoLoginEnabled;
    }

    public static boolean isSmsLoginEnabled() {
        return smsLoginEnabled;
    }

    public static void setSmsLoginEnabled(boolean smsLoginEnabled) {
        LoginPreferredConfig.smsLoginEnabled = smsLoginEnabled;
    }

    public static boolean isOneKeyEnabled() {
        return oneKeyEnabled;
    }

    public static void setOneKeyEnabled(boolean oneKeyEnabled) {
        LoginPreferredConfig.oneKeyEnabled = oneKeyEnabled;
    }

    /**
     * 获取登录样式
     */
    public static int getLoginStyle() {
        return loginStyle;
    }

    public static boolean isDarkMode() {
        return darkMode;
    }

    /**
     * @param darkMode 是否是黑暗模式
     */
    public static void setDarkMode(boolean darkMode) {
        LoginPreferredConfig.darkMode = darkMode;
    }

    /**
     * 标题文案
     *
     * @param titleText  文案内容
     * @param titleColor 文案颜色
     */
    public static void setTitle(String titleText, int titleColor) {
        // Text and color are replaced together. Size keeps its own value, and the title stays
        // hidden until setTitleVisible(true), because titleVisible starts false.
        LoginPreferredConfig.titleText = titleText;
        LoginPreferredConfig.titleColor = titleColor;
    }

    /**
     * 是否显示标题
     *
     * @param titleVisible 是否显示标题文字
     */
    public static void setTitleVisible(boolean titleVisible) {
        LoginPreferredConfig.titleVisible = titleVisible;
    }

    /**
     * 标题文案
     *
     * @return 文案内容
     */
    public static String getTitleText() {
        return titleText;
    }

    /**
     * 标题文案颜色
     *
     * @return 颜色
     */
    public static int getTitleColor() {
        return titleColor;
    }

    /**
     * 标题文案大小
     *
     * @return 文案大小
     */
    public static int getTitleSize() {
        return titleSize;
    }

    /**
     * 标题文案大小
     *
     * @param titleSize 文案大小
     */
    public static void setTitleSize(int titleSize) {
        LoginPreferredConfig.titleSize = titleSize;
    }

    /**
     * 是否显示标题
     *
     * @return 是否显示标题文字
     */
    public static boolean isTitleVisible() {
        return titleVisible;
    }


    public static void setLaws(List<ILoginConfigApi.Law> laws) {
        LoginPreferredConfig.laws = laws;
    }

    public static List<ILoginConfigApi.Law> getLaws() {
        return laws;
    }

    public static void setLoginStyle(int style) {
        LoginPreferredConfig.loginStyle = style;
    }

    public static void setLoginType(int loginType) {
        LoginPreferredConfig.loginType = loginType;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static void setAppName(String appName) {
        LoginPreferredConfig.appName = appName;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAllowedCountries(List<String> allowedCountries) {
        LoginPreferredConfig.allowedCountries = allowedCountries;
    }

    public static List<String> getAllowedCountries() {
        return allowedCountries;
    }

    public static void setTextAdapter(LoginTextAdapter textAdapter) {
        LoginPreferredConfig.textAdapter = textAdapter;
    }

    public static void setCancelable(boolean cancelable) {
        LoginPreferredConfig.cancelable = cancelable;
    }

    public static boolean isCancelable() {
        return cancelable;
    }

    public static void setShowAgreement(boolean showAgreement) {
        LoginPreferredConfig.showAgreement = showAgreement;
    }

    public static boolean isShowAgreement() {
        return showAgreement;
    }

    /**
     * @param agreementUrl 服务条款url
     */
    public static void setAgreementUrl(String agreementUrl) {
        LoginPreferredConfig.agreementUrl = agreementUrl;
    }

    public static String getAgreementUrl() {
        return agreementUrl;
    }

    public static void setSkipAgreement(boolean skipAgreement) {
        LoginPreferredConfig.skipAgreement = skipAgreement;
    }

    public static boolean isSkipAgreement() {
        return skipAgreement;
    }

    public static void setSkipPasswordPage(boolean skip) {
        LoginPreferredConfig.skipPasswordPage = skip;
    }


    public static boolean isSkipPasswordPage() {
        return skipPasswordPage;
    }

    public static void setNeedRefresh(boolean needRefresh) {
        LoginPreferredConfig.needRefresh = needRefresh;
        // Only true is forwarded. Calling with false clears this flag but leaves LoginStore's
        // refresh flag as it was.
        if (isNeedRefresh()) {
            LoginStore.getInstance().setNeedRefresh(true);

        }
    }

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        LoginPreferredConfig.logEnabled = logEnabled;
    }

    public static LoginTextAdapter getTextAdapter(FragmentMessenger messenger) {
        // This covers an earlier setTextAdapter(null), so callers always get an adapter back.
        if (textAdapter == null) {
            textAdapter = new LoginTextAdapter();
        }
        // The messenger is rebound on every call, so the shared adapter holds the latest caller's
        // messenger, which getFormattedPhone and getRawPhone read.
        textAdapter.setMessenger(messenger);
        return textAdapter;
    }




    /**
     * Whether sign-in goes by SMS code (the SMS switch); passwords then need 6 characters, else 8.
     */
    public static boolean isSmsLogin() {
        // Returns the same field as isSmsLoginEnabled, so setSmsLoginEnabled changes both.
        return smsLoginEnabled;
    }

    /** Background picture of the one-key page (an url) and what shows while it loads or when it fails. */
    public static String oneKeyBackgroundUrl;
    /**
     * oneKeyBackgroundUrl stays null unless assigned directly, since it has no setter. The
     * placeholder defaults to the SDK drawable.
     */
    public static int oneKeyPlaceholderRes = R.drawable.login_unify_one_key_bg;

    public static String getBackgroundUrl() {
        return oneKeyBackgroundUrl;
    }

    public static int getPlaceholderRes() {
        return oneKeyPlaceholderRes;
    }

    /** The agreement counts as accepted without a tick when the host skips it. */
    public static boolean isLawAutoChecked() {
        // For example, setSkipAgreement(true) makes this return true as well; with the default
        // false, it returns false.
        return skipAgreement;
    }

    /** The user may leave the login ("skip") when the host lets them cancel it. */
    public static boolean isJumpEnabled() {
        // Another view of cancelable: setCancelable(false) makes this return false.
        return cancelable;
    }

    /** The one-key page offers the phone-number login as the other way when SMS login is on. */
    public static boolean shouldShowOtherWay() {
        // Also reads smsLoginEnabled, so setSmsLoginEnabled(false) turns off isSmsLogin and this
        // method together.
        return smsLoginEnabled;
    }
}
