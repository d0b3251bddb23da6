package com.didichuxing.ui.core

import org.json.JSONObject

/**
 * Component logic runs only through update: the container passes in JSON data and a click
 * callback.
 */
interface UIComponent {

    /**
     * 容器负责更新组件相关信息
     *
     * @param json 组件相关信息
     * @param callback 交互回调
     */
    fun update(json: JSONObject?, callback: UIClickCallback?)

    /**
     * 容器交互回调接口
     */
    interface UIClickCallback {
        fun onClick(clickId: String?)
    }
}
