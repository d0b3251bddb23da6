package com.didi.unifylogin.api;

/**
 * 登录信息存储相关接口
 */
public interface ILoginStoreApi {

    /**
     * 存储登录信息
     *
     * @param secret       秘钥
     * @param refreshToken refreshToken
     * @param expire       登录过期时间
     * @param biz
     */
    void saveLoginInfo(String secret, String refreshToken, long expire, int biz);

    /**
     * 存储当前登录者手机号
     *
     * @param phone
     */
    void setPhone(String phone);

    /**
     * 获取手机号对应的角色
     *
     * @param phone
     * @return
     */
    int getRoleForPhone(String phone);

    /**
     * Returns the role of the current login, as getRoleForPhone does for a given phone.
     */
    int getRole();

    /**
     * 获取当前登录者手机号
     *
     * @return
     */
    String getPhone();

    /**
     * 获取uid
     *
     * @return
     */
    String getUid();

    /**
     * 获取登录时间
     */
    long getLoginTime();


    /**
     * 获取登录验签的token
     *
     * @return
     */
    String getToken();

    /**
     * 获取当前登录的refresh token
     *
     * @return
     */
    String getRefreshToken();

    /**
     * 检测当前是否登录
     *
     * @return
     */
    boolean isLoggedIn();

    /**
     * 检测当前是否有授权
     *
     * @param bizId
     * @return
     */
    boolean isBizAuthorized(int bizId);

    /**
     * 是否设置了密码
     *
     * @return
     */
    boolean hasPassword();

    /**
     * 获取用户的邮箱
     *
     * @return
     */
    String getEmail();

    /***
     * 获取用户账号
     *
     * @return
     */
    String getAccount();

    /**
     * 获取session
     *
     * @return
     */
    String getSessionId();

    /**
     * 获取登录key
     *
     * @return
     */
    String getSecret();

    /**
     * 判断是否存在有效session
     */
    boolean hasValidSession();

    /** A token and a login time are kept (unlike isLoggedIn, which reads the kept status). */
    boolean hasValidLogin();

    /** Same as hasValidLogin: someone is signed in. */
    boolean isLogged();

    String getCountryCode();

    String getFullPhone();

    boolean isBizLogin(int bizId);

    boolean isVerified();
}
