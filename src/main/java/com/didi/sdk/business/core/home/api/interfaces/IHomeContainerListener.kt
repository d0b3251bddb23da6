package com.didi.sdk.business.core.home.api.interfaces

/**
 * Callback for the home container; the only event carried is a change in title bar height.
 */
interface IHomeContainerListener {

    /**
     * 监听容器标题栏高度变化
     * @param height 标题栏高度
     */
    fun onTitleBarHeightChanged(height: Int)
}
