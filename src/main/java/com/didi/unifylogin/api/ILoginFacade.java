package com.didi.unifylogin.api;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 所有登录组件的外观类,登录api集合
 */
public interface ILoginFacade {
    /**
     * 登录SDK初始化
     * @param context
     * @param param
     */
    void init(@NonNull final Context context,@NonNull LoginInitParam param);
}
