package com.lorretro.libdynamic.casper.init

import android.content.Context
import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.base.util.CasperContextUtil
import com.didi.casper.core.render.CARenderEngineManager
import com.didi.casper.hummermodule.CAHummerRenderEngine
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.business.api.AppStateServiceProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Starts Casper in the app: context, render engine, cache, app state and the cards preview. */
object CasperInitHelper {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var inited = false

    private val appStateListener = AppStateServiceProvider.ForegroundStateChangeListener { state ->
        CAProtocol.get().onAppStateChanged(state == AppStateServiceProvider.STATE_FOREGROUND)
    }

    @JvmStatic
    fun init(context: Context): Job {
        CasperContextUtil.init(context)
        CARenderEngineManager.renderEngine = CAHummerRenderEngine()
        if (!inited) {
            inited = true
            AppStateManager.getInstance().registerForegroundStateChangeListener(appStateListener)
        }
        return scope.launch(block = CasperInitHelperInitClosure2())
    }

    /** Downloads the templates of the cards to preview. */
    @JvmStatic
    fun casperCardsPreviewDownload(): Job = scope.launch(block = CasperInitHelperCasperCardsPreviewDownloadClosure())
}
