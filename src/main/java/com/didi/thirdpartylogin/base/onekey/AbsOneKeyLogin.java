/*
 * Base for one-key login channels built on AbsThirdPartyLoginBase, which leaves init, phone
 * fetching, pre-fetching, token verification, the support check and the OneKey handle to each
 * subclass. It keeps three public fields: whether login is enabled, whether one-key is ready, and
 * the current phone model. The getters return these unchanged, and nothing in this class assigns
 * them, so subclasses or outside callers must set them. isLoginRequired returns true unless a
 * subclass overrides it.
 */
package com.didi.thirdpartylogin.base.onekey;

import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.thirdpartylogin.base.OneKey;

/**
 * 一键登陆抽象类
 * 定义了初始化一键登陆，获取一键登陆手机号功能
 */
public abstract class AbsOneKeyLogin extends AbsThirdPartyLoginBase{

    public boolean loginEnabled;
    public boolean oneKeyReady;
    /**
     * Null until something assigns it.
     */
    public OneKeyPhoneModel oneKeyPhoneModel;

    public AbsOneKeyLogin(String appId) {
        super(appId);
    }

    /**
     * 初始化三方一健登陆
     */
    public abstract void init();

    /**
     * 开始获取手机号
     * @param listener 获取手机号回调
     */
    public abstract void getPhoneNumber(OnGetPhoneListener listener);

    /**
     * 预拉手机号
     * @param listener 预拉手机号回调
     */
    public abstract void preFetchPhoneNumber(OnGetPhoneListener listener);

    /**
     * 校验token，获取手机号
     * @param listener 校验手机号回调
     */
    public abstract void verifyPhoneNumber(OnGetPhoneListener listener);

    /**
     * 是否支持一健登陆
     */
    public abstract boolean isSupported();

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    public abstract OneKey getOneKey();

    public boolean isOneKeyReady() {
        return oneKeyReady;
    }

    public boolean isLoginEnabled() {
        return loginEnabled;
    }

    public OneKeyPhoneModel getOneKeyPhoneModel() {
        return oneKeyPhoneModel;
    }

    /** The pre-fetched phone (masked) of the one-key channel, or null. */
    public OneKeyPhoneModel getPhoneModel() {
        // Delegates instead of reading the field, so a subclass overriding getOneKeyPhoneModel
        // changes what both accessors return.
        return getOneKeyPhoneModel();
    }
}
