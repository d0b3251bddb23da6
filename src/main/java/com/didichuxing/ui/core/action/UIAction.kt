package com.didichuxing.ui.core.action

import com.didichuxing.ui.core.UIComponent

/**
 * Both execute parameters default to null, so implementations must handle being called with no
 * component.
 */
interface UIAction {
    /**
     * 执行具体的操作
     *
     * @param component 待操作的目标组件
     * @param callback 目标组件触发的交互回调
     */
    fun execute(
        component: UIComponent? = null,
        callback: UIComponent.UIClickCallback? = null
    )
}
