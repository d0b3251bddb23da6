/*
 * Implements ILoginStoreApi as a thin view over the LoginStore singleton, with the country code
 * taken from CountryManager. Some getters return stored values as they are. Others (phone, country
 * code, full phone, refresh token, account) return null unless hasValidLogin finds a non-empty
 * token and a positive login time. isLogged, hasValidSession and isBizAuthorized just call other
 * methods here. isBizLogin repeats the token and time checks and then consults per-business info.
 */
package com.didi.unifylogin.api;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.AllBizStatusData;
import com.didi.unifylogin.country.CountryManager;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;

import provider.ApiImpl;

/**提供登录内部参数的获取方法
 */
@ApiImpl(ILoginStoreApi.class)
public class LoginStoreApi implements ILoginStoreApi {

    @Override
    public String getPhone() {
        // A phone stored through setPhone before any login still reads as null here.
        return hasValidLogin() ? LoginStore.getInstance().getPhone() : null;
    }

    @Override
    public String getSecret() {
        return LoginStore.getInstance().getSecret();
    }

    @Override
    public int getRole() {
        return LoginStore.getInstance().getRole();
    }

    @Override
    public String getToken() {
        return LoginStore.getInstance().getToken();
    }

    @Override
    public String getUid() {
        // String.valueOf never returns null, so callers always get text here, even when no uid has
        // been stored.
        return String.valueOf(LoginStore.getInstance().getUid());
    }

    @Override
    public long getLoginTime() {
        return LoginStore.getInstance().getLoginTime();
    }


    /**
     * @return true 表示已经登录，false表示未登录
     */
    @Override
    public boolean isLoggedIn() {
        // Only status 1 counts as logged in; any other value reads as logged out, whatever token
        // is stored.
        return LoginStore.getInstance().getLoginStatus() == 1;
    }

    /**
     * 获取手机号对应的身份信息
     *
     * @param phone 待查手机号
     * @return 返回身份信息
     */
    @Override
    public int getRoleForPhone(String phone) {
        return LoginStore.getInstance().getRoleForPhone(phone);
    }

    @Override
    public void setPhone(String phone) {
        LoginStore.getInstance().setPhone(phone);
    }

    @Override
    public void saveLoginInfo(String token, String refreshToken, long lastLoginTime, int role) {
        LoginStore.getInstance().saveLoginInfo(token, refreshToken, lastLoginTime, role);
    }

    //如果登录信息存储不为空就认为登录，和isLoggedIn()不同，isLoggedIn()只会判断loginstatus状态
    @Override
    public boolean hasValidLogin() {
        // TextUtils.isEmpty treats null and "" alike. For example, token "abc" with login time 0
        // is not a valid login, and neither is an empty token with any time.
        return !TextUtils.isEmpty(LoginStore.getInstance().getToken()) && LoginStore.getInstance().getLoginTime() > 0;
    }

    /**
     * 获取已储存的国家code
     */
    @Override
    public String getCountryCode() {
        return hasValidLogin() ? CountryManager.getInstance().getCountryCode() : null;
    }

    /**
     * 获取已储存的完整的手机号，带国家code, 不带分隔符
     */
    @Override
    public String getFullPhone() {
        return hasValidLogin() ? getCountryCode() + getPhone() : null;
    }


    /**
     * @param bizId business code
     * @return 是否有指定业务线登录信息
     */
    @Override
    public boolean isBizLogin(int bizId) {
        // These are the same two tests as hasValidLogin, run one at a time so each failure is
        // logged before returning false.
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            LoginLog.log("isBizLogin:" + bizId + ",no login");
            return false;
        }

        if (LoginStore.getInstance().getLoginTime() <= 0) {
            LoginLog.log("isBizLogin:" + bizId + ",no login");
            return false;
        }

        // A bizId of -1 skips the per-business lookup and returns true once the token and time
        // checks pass.
        if (bizId == -1) {
            LoginLog.log("isBizLogin:" + bizId + "login");
            return true;
        }

        AllBizStatusData.BizInfo bizInfo = LoginStore.getInstance().getBizInfo(bizId);
        if (bizInfo != null) {
            LoginLog.log("isBizLogin bizId:" + bizInfo.getBizId() +",bizInfo:" + bizInfo.getInfo());
        } else {
            LoginLog.log("isBizLogin bizId:" + bizId+",bizInfo is null");
        }

        // A business with no stored entry counts as logged in; only a stored BizInfo can give
        // false, through isAvailable. For example, a logged-in user asking about an unknown bizId
        // gets true.
        return bizInfo == null ? true : bizInfo.isAvailable();
    }

    /**
     * 返回登录账号，是否用户进行过过账号验证
     */
    @Override
    public boolean isVerified() {
        return LoginStore.getInstance().isVerified();
    }

    // 已登录时返回已储存的refresh token
    @Override
    public String getRefreshToken() {
        // Unlike getToken, this returns null once the login is no longer valid.
        return hasValidLogin() ?  LoginStore.getInstance().getRefreshToken() : null;
    }

    @Override
    public String getSessionId() {
        return LoginStore.getInstance().getSessionId();
    }

    @Override
    public boolean isLogged() {
        return hasValidLogin();
    }

    @Override
    public boolean hasValidSession() {
        return hasValidLogin();
    }

    /** Authorized for a business by the same rules as isBizLogin. */
    @Override
    public boolean isBizAuthorized(int bizId) {
        return isBizLogin(bizId);
    }

    @Override
    public boolean hasPassword() {
        return LoginStore.getInstance().hasPassword();
    }

    @Override
    public String getEmail() {
        return LoginStore.getInstance().getEmail();
    }

    /** The account's phone, or its email when no phone is kept; null while logged out. */
    @Override
    public String getAccount() {
        if (!hasValidLogin()) {
            return null;
        }
        String phone = LoginStore.getInstance().getPhone();
        // An empty phone string also falls through to the email, which may itself be null.
        return TextUtils.isEmpty(phone) ? LoginStore.getInstance().getEmail() : phone;
    }
}
