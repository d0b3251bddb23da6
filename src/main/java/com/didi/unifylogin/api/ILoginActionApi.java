package com.didi.unifylogin.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.unifylogin.listener.LoginListeners;

import java.util.Map;

/**
 * Entry points that open the login pages; most take a Context and work from a non-Activity context
 * too.
 */
public interface ILoginActionApi {

    /**
     * 进入登录过程的入口函数(已废弃，请勿使用)
     *
     * @param activity
     * @deprecated 建议使用参数为context的方法
     */
    @Deprecated
    void startLoginForActivityResult(@NonNull Activity activity, int requestCode);

    /**
     * 进入登录过程的入口函数(已废弃，请勿使用)
     *
     * @param fragment
     * @deprecated 建议使用参数为context的方法
     */
    @Deprecated
    void startLoginForFragmentResult(@NonNull Fragment fragment, int requestCode);

    /**
     * 进入注销流程
     *
     * @param context
     * @param listener 注销完成回调
     */
    void cancelAccount(@NonNull Context context, LoginListeners.CancelAccFinishListener listener);

    /**
     * 进入业务登录流程
     *
     * @param context
     * @param bizId
     */
    void startBizLogin(Context context, int bizId);

    /**
     * 绑定/解绑第三方账号
     *
     * @param context
     */
    void startThirdPartySet(@NonNull Context context);

    /**
     * 修改手机号
     *
     * @param context
     * @param listener
     */
    void startSetPhone(@NonNull Context context, LoginListeners.SetCellListener listener);

    /**
     * 修改邮箱
     *
     * @param context
     * @param listener
     */
    void startModifyEmail(@NonNull Context context, LoginListeners.ModifyEmailListener listener);

    /**
     * 退出登录
     *
     * @param context
     */
    void startLoginOut(Context context);

    /**
     * 进入一键登录流程
     *
     * @param context
     */
    void startOneLogin(@NonNull Context context);

    /**
     * 一键登录流程，并跳转至对应的state
     *
     * @param context
     * @param state   登录状态state
     */
    void startOneLoginWithState(@NonNull Context context, int state);

    /**
     * 跳转到验证码页面
     *
     * @param context
     * @param session     当前session
     * @param extraParams 页面需要的其他数据
     */
    void startVerifyCode(@NonNull Context context, String session, Map<String, Object> extraParams, LoginListeners.VerifyCodeListener listener);

    /**
     * 设置/修改密码
     *
     * @param context
     * @param listener
     */
    void startModifyPassword(@NonNull Context context, LoginListeners.ModifyPasswordListener listener);

    /**
     * 多因子的唤醒和实现
     * @param context
     * @param mfaScene 多因子认证场景,具体参考{@link MFAScene}
     * @param sessionId 多因子接口返回session
     * @param listener 验证完成后的回调
     */
    void startMultiFactorAuth(@NonNull Context context, @MFAScene int mfaScene, String sessionId, LoginListeners.MultiFactorListener listener);
}
