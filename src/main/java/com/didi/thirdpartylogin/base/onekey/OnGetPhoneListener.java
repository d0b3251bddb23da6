package com.didi.thirdpartylogin.base.onekey;

/**
 * 一健登陆获取手机号回调
 */
public interface OnGetPhoneListener {

    /**
     * 一健登陆开始获取手机号
     */
    void onStart();

    /**
     * 一健登陆获取手机号成功
     * @param phoneModel 手机号实体
     */
    void onSuccess(OneKeyPhoneModel phoneModel);

    /**
     * 一健登陆获取手机号失败
     * @param message 错误信息
     */
    void onFailure(String message);

    /**
     * 获取手机号失败时监听方自己的处理（其 onFailure 交给它）
     */
    default void onFail(String message) {
    }

    /**
     * 获取手机号的场景
     */
    RequestOneKeyScene getScene();

}
