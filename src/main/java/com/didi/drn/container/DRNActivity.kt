package com.didi.drn.container

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewGroup
import android.widget.FrameLayout
import com.didi.drn.AppHolder
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.business.delegate.DelegateRegistry
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.core.DRNInstanceManager
import com.didi.drn.core.container.DRNContainers
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.exception.DRNFatalException
import com.didi.drn.exception.DRNTimeOutException
import com.didi.drn.exception.ExceptionDistributionCenter
import com.didi.drn.exception.hundredtwentytwoemcpvzgpa.ExceptionRequest
import com.didi.drn.lifecycle.DRNState
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.didi.drn.performance.tracker.DRNPerformanceTracker
import com.didi.drn.router.adapter.RouterConstants
import com.didi.drn.util.DRNCountDownTimer
import com.didi.drn.util.DRNLog
import com.didi.drn.util.UrlUtils
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.GetBundleStatus
import com.facebook.drn.api.ErrorViewDelegate
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.ReactContext
import com.facebook.react.interfaces.fabric.ReactSurface
import org.json.JSONObject
import java.io.File

/**
 * The DRN router's default page: renders the module of its DRNInstanceConfig from the config's
 * bundle on a React host (taken from the instance pool or made for it).
 */
open class DRNActivity : Activity(), com.didi.drn.core.container.DRNContainer, DRNPerformanceTracker {

    private lateinit var root: FrameLayout
    private var config: DRNInstanceConfig? = null
    private var info: DRNInstanceInfo? = null
    private var reactHost: ReactHost? = null
    private var surface: ReactSurface? = null
    private var delegate: DRNBusinessDelegate? = null
    private var containerState = DRNContainer.RN_CONTAINER_STATE_NORMAL
    private var engineState = DRNInstanceState.UNKNOWN
    private var statusExt: JSONObject? = null
    private val performance = LinkedHashMap<String, Long>()
    private var renderTimer: DRNCountDownTimer? = null

    private val contextListener = object : ReactInstanceEventListener {
        override fun onReactContextInitialized(context: ReactContext) {
            render()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPerformanceItem("openPageStart", SystemClock.uptimeMillis())
        AppHolder.init(application)
        root = FrameLayout(this)
        setContentView(root)
        delegate = DelegateRegistry.take(intent.getStringExtra(RouterConstants.DRN_CONTAINER_DELEGATE))
        @Suppress("DEPRECATION")
        val config = intent.getSerializableExtra(RouterConstants.DRN_INSTANCE_CONFIG) as? DRNInstanceConfig
        this.config = config
        if (config != null && config.isNewBundleManager && config.bundle.isNotEmpty() && config.moduleName.isNotEmpty()) {
            loadFromBundleManager(config)
            return
        }
        if (config == null || config.urls.isEmpty() || config.moduleName.isEmpty()) {
            fail("DRN page without bundle or module: $config")
            return
        }
        if (config.isSupportOffline) {
            startOffline(config)
            return
        }
        start(config)
    }

    /**
     * A page that may run offline renders from the offline packages on this device when they hold
     * all its bundles (a bundle is its url's file in its package's folder), else from its urls.
     */
    private fun startOffline(config: DRNInstanceConfig) {
        DRNOfflineBundleProcessor.findOfflineBundle(config, object : DRNOfflineBundleProcessor.FindBundleListener {
            override fun onSuccess(offlineConfig: DRNInstanceConfig) {
                val files = config.urls.map { url ->
                    val dir = offlineConfig.urls.firstOrNull { File(it).name == UrlUtils.urlSplit(url).pkgName }
                    if (dir == null) url else File(dir, Uri.parse(url).lastPathSegment ?: "").path
                }
                val local = DRNInstanceConfig.Builder().setUrls(files).setBundle(config.bundle)
                    .setPage(config.moduleName).setScene(config.scene).setLoadMode(config.loadMode)
                    .setSupportOffline(true).build()
                runOnUiThread {
                    if (!isFinishing) {
                        this@DRNActivity.config = local
                        start(local)
                    }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                runOnUiThread { if (!isFinishing) start(config) }
            }
        })
    }

    /**
     * A page of the bundle manager renders from the bundle's files on this device (downloaded
     * first when missing): the modules it takes from other bundles, then its own.
     */
    private fun loadFromBundleManager(config: DRNInstanceConfig) {
        if (!DRNBundleManager.isInit()) {
            fail("DRN bundle manager is not initialised: ${config.bundle}")
            return
        }
        startRenderTimer()
        DRNBundleManager.getBundle(config.bundle) { result ->
            runOnUiThread {
                val meta = result.result
                if (isFinishing || isDestroyed) return@runOnUiThread
                if (result.status != GetBundleStatus.Success.value() || meta == null) {
                    fail("bundle ${config.bundle} not available: ${result.message}")
                    return@runOnUiThread
                }
                val files = meta.subModules.mapNotNull { it.path } + meta.modules.mapNotNull { it.path }
                val local = DRNInstanceConfig.Builder()
                    .setUrls(files)
                    .setBundle(config.bundle)
                    .setPage(config.moduleName)
                    .setScene(config.scene)
                    .setLoadMode(config.loadMode)
                    .setSupportOffline(config.isSupportOffline)
                    .build()
                local.setNewBundleManager(true)
                this.config = local
                start(local)
            }
        }
    }

    private fun start(config: DRNInstanceConfig) {
        val info = DRNInstanceInfo(config, config, DRNInstanceState.UNKNOWN, this, this, null)
        this.info = info
        val host = DRNInstanceManager.getReactHost(this, info)
        if (host == null) {
            fail("no React host for $config")
            return
        }
        attachReactNative(host)
    }

    override fun attachReactNative(reactHost: ReactHost) {
        this.reactHost = reactHost
        DRNContainers.add(this)
        startRenderTimer()
        if (reactHost.currentReactContext != null) {
            render()
        } else {
            reactHost.addReactInstanceEventListener(contextListener)
            reactHost.start()
        }
    }

    private fun render() {
        val host = reactHost ?: return
        val config = config ?: return
        if (surface != null || isFinishing) return
        val surface = host.createSurface(this, config.moduleName, intent.extras)
        this.surface = surface
        root.addView(surface.view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        surface.start()
        if (surface.isRunning()) {
            renderTimer?.cancel()
            onEngineState(DRNInstanceState.READY)
            onRenderSuccess()
        } else {
            fail("module ${config.moduleName} did not start")
        }
    }

    /** A page that has not rendered in time (its bundle could not be had) fails with a timeout. */
    private fun startRenderTimer() {
        renderTimer?.cancel()
        renderTimer = object : DRNCountDownTimer(RENDER_TIMEOUT_MS) {
            override fun onFinish() {
                if (surface?.isRunning() != true && !isFinishing) {
                    fail("render timeout: ${config?.moduleName}", DRNTimeOutException("render timeout ${config?.urls}"))
                }
            }
        }.start()
    }

    private fun fail(message: String, exception: DRNFatalException = DRNFatalException(message)) {
        renderTimer?.cancel()
        DRNLog.e(message)
        setContainerState(DRNContainer.RN_CONTAINER_STATE_ERROR)
        onEngineState(DRNInstanceState.ERROR)
        ExceptionDistributionCenter.handleException(
            ExceptionRequest(exception, this, JSONObject().put("isFatal", true))
        )
        delegate?.onRenderFailed(this, -1, message)
    }

    override fun onRenderSuccess() {
        onPerformanceItem("renderFinish", SystemClock.uptimeMillis())
        delegate?.onRenderSuccess(this)
    }

    fun getSurface(): ReactSurface? = surface

    override fun getDelegate(): DRNBusinessDelegate? = delegate

    override fun setDelegate(delegate: DRNBusinessDelegate) {
        this.delegate = delegate
    }

    override fun getContainerState(): Int = containerState

    override fun setContainerState(state: Int) {
        containerState = state
    }

    override fun getReactHost(): ReactHost? = reactHost

    override fun fetchArguments(drnInstanceInfo: DRNInstanceInfo, args: JSONObject?) {
        info = drnInstanceInfo
        statusExt = args
    }

    override fun getCurrentContext(): Context = this

    override fun onPerformanceItem(item: String, time: Long): Map<String, Long> {
        performance[item] = time
        return LinkedHashMap(performance)
    }

    override fun onEngineState(state: DRNInstanceState) {
        engineState = state
    }

    override fun getCurEngineState(): DRNInstanceState = engineState

    override fun sendEventToJS(eventName: String, params: JSONObject?) {
        reactHost?.currentReactContext?.emit(eventName)
    }

    override fun reload(context: Context, reason: String): Boolean {
        val host = reactHost ?: return false
        DRNLog.log("DRNActivity", "reload: $reason")
        surface?.stop()
        surface?.view?.let { root.removeView(it) }
        surface = null
        host.destroy(reason, null)
        setContainerState(DRNContainer.RN_CONTAINER_STATE_NORMAL)
        attachReactNative(host)
        return true
    }

    override fun showErrorView(errorViewDelegate: ErrorViewDelegate) {
        root.removeAllViews()
        root.addView(errorViewDelegate.createContentView(this) { reload(this, "error view") })
    }

    override fun acquirePageInfo(): JSONObject = JSONObject().apply {
        put("moduleName", config?.moduleName ?: "")
        put("bundle", config?.bundle ?: "")
        put("url", config?.urls?.firstOrNull() ?: "")
        put("engineState", engineState.name)
        statusExt?.let { put("statusExt", it) }
        delegate?.pageInfo()?.let { put("business", it) }
    }

    override fun onResume() {
        super.onResume()
        onResume(this)
    }

    override fun onPause() {
        onPause(this)
        super.onPause()
    }

    override fun onDestroy() {
        onDestroy(this)
        super.onDestroy()
    }

    override fun onResume(activity: Activity?) {
        DRNState.onAppear()
        sendEventToJS(DRNContainer.RN_CONTAINER_APPEAR, null)
    }

    override fun onPause(activity: Activity?) {
        DRNState.onDisAppear()
        sendEventToJS(DRNContainer.RN_CONTAINER_DISAPPEAR, null)
    }

    override fun onDestroy(activity: Activity?) {
        DRNContainers.remove(this)
        renderTimer?.cancel()
        surface?.stop()
        reactHost?.removeReactInstanceEventListener(contextListener)
    }

    companion object {
        /** How long a page may take to load its bundle and render. */
        const val RENDER_TIMEOUT_MS = 10_000L
    }
}
