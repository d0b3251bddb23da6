package com.didi.sdk.business.api

/** Whether shares carry the app's WeChat app id (Apollo switch; off when the server sent none). */
object WxAppIdSwitch {
    private const val TOGGLE_NAME = "kfdriver_share_wx_appid"

    fun isEnabled(): Boolean = ToggleService.Switch(TOGGLE_NAME, false).isOn()
}
