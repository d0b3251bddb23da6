package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import com.didi.casper.core.CACasperManager
import com.lorretro.libdynamic.casper.render.CasperRenderManager

/**
 * Obtains the Casper manager for the given context.
 * 根据 context 获取 Casper 管理器。
 */
internal class HomeJinGangViewMCasperRenderManagerClosure2(
    private val context: Context,
) : () -> CACasperManager {

    /**
     * Resolved from the stored context on every call, so each invocation asks CasperRenderManager
     * again rather than caching a manager here.
     */
    override fun invoke(): CACasperManager {
        return CasperRenderManager.get(context)
    }
}
