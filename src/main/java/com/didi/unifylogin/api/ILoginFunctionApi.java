/*
 * Declares how the host app registers callbacks with the login module. Login, biz-login, jump,
 * logout and token listeners come as add/remove pairs. The params listener, custom state page,
 * loading view, WhatsApp listener and login interceptor are each given through a single setter.
 * The interface also offers resetLogin and inherits every member of IExternalFunction.
 */
package com.didi.unifylogin.api;

import com.didi.unifylogin.externalfunction.IExternalFunction;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * Extending IExternalFunction means any implementation of this API must also supply that
 * interface's methods.
 */
public interface ILoginFunctionApi extends IExternalFunction {

    /**
     * 添加登录监听
     *
     * @param listener
     */
    void addLoginListener(LoginListeners.LoginListener listener);

    /**
     * 添加业务登录监听
     *
     * @param listener
     */
    void addBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * 移除业务登录监听器
     *
     * @param listener
     */
    void removeBizLoginListener(LoginListeners.BizLoginListener listener);

    /**
     * 移除登录监听
     *
     * @param listener
     */
    void removeLoginListener(LoginListeners.LoginListener listener);

    /**
     * 添加登录跳转监听
     *
     * @param listener
     */
    void addLoginJumpListener(LoginListeners.LoginJumpListener listener);

    /**
     * 移除登录跳转监听
     *
     * @param listener
     */
    void removeLoginJumpListener(LoginListeners.LoginJumpListener listener);

    /**
     * 添加退出登录监听器
     *
     * @param listener
     */
    void addLoginOutListener(LoginListeners.LoginOutListener listener);

    /**
     * 移除退出登录监听器
     *
     * @param listener
     */
    void removeLoginOutListener(LoginListeners.LoginOutListener listener);

    /**
     * 设置获取参数的监听器
     *
     * @param listener
     */
    void setParamsListener(LoginListeners.GetParamsListener listener);

    /**
     * 设置登录过程中的异常状态页面
     *
     * @param customStateFragment 异常状态页面
     */
    void setCustomStateFragment(LoginListeners.CustomStateFragment customStateFragment);

    /**
     * 设置登录状态监听器
     *
     */
    void addTokenListener(LoginListeners.TokenListener listener);

    /**
     * 移除登录状态监听器
     *
     */
    void removeTokenListener(LoginListeners.TokenListener listener);

    /**
     * 设置登录loading状态监听器
     *
     */
    void setLoadingViewListener(LoginListeners.LoadingViewListener listener);

    /**
     * 添加WhatsApp按钮点击监听器
     */
    void setWhatsAppListener(LoginListeners.WhatsAppListener listener);

    /**
     * Unlike the add/remove pairs, there is no matching method here to remove an interceptor once
     * it is set.
     */
    void setLoginInterceptor(LoginListeners.LoginInterceptor interceptor);

    /**
     * 重置登录
     */
    void resetLogin();
}
