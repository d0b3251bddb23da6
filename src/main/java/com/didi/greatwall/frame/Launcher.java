package com.didi.greatwall.frame;

import android.content.Context;

/**
 * description：能力入口接口启动类
 */
public interface Launcher {

    /**
     * 启动
     *
     * @param context
     */
    void start(final Context context);

    /**
     * 退出流程
     *
     * @param context
     */
    void stop(final Context context);

}
