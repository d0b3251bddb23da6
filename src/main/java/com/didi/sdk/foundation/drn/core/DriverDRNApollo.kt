/*
 * Answers the DRN switch from a locally stored value and keeps that storage in step with the
 * Apollo toggle; init registers a change listener and also writes the current toggle value at
 * once.
 */
package com.didi.sdk.foundation.drn.core

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ServiceRegistry
import com.didichuxing.apollo.sdk.IToggle
import kotlin.jvm.JvmStatic

/**
 * Apollo统一管理器
 * 1. 先取本地值同步读取
 * 2. Apollo初始化完成后监听开关
 */
object DriverDRNApollo {
    private const val SP_KEY = "key_storage_drn_enable"

    private val spDrnEnable =
        ServiceRegistry.getInstance()
            .getStorage("storage_drn_enable")

    /**
     * Read once when the object first loads; later refreshes update storage only.
     */
    private var enableDrn: Boolean = spDrnEnable.getBoolean(SP_KEY, false)

    @JvmStatic
    fun init() {
        val toggle = Apollo.getInstance().getToggle("hhdriver_drn_enable") {
            refreshConfig(it)
        }
        refreshConfig(toggle)
    }

    @JvmStatic
    fun enable(): Boolean {
        return enableDrn
    }

    @JvmStatic
    fun getDrnPageConfig(page: String?): String {
        // Yields an empty string when the page has no parameter.
        return Apollo.getInstance().get("hhdriver_drn_page_config").params.getStringParam(page, "")
    }

    private fun refreshConfig(toggle: IToggle) {
        spDrnEnable.putBoolean(SP_KEY, toggle.value)
    }
}
