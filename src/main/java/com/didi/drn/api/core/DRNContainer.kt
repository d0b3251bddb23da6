/*
 * Defines the contract for a DRN container. It joins DRNMessenger messaging with RNContainer and
 * adds hooks for the delegate, container state, React host, surface creation and argument
 * fetching. Most lifecycle and telemetry hooks have default bodies that only log through DRNLog
 * and return neutral values, so implementers override just what they need. The companion object
 * holds shared keys, event names and the integer container states.
 */
package com.didi.drn.api.core

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.api.DRNMessenger
import com.didi.drn.util.DRNLog
import com.facebook.drn.api.RNContainer
import com.facebook.react.ReactHost
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.interfaces.fabric.ReactSurface
import org.json.JSONException
import org.json.JSONObject

interface DRNContainer : DRNMessenger, RNContainer {

    fun getDelegate(): DRNBusinessDelegate?
    fun setDelegate(delegate: DRNBusinessDelegate)

    //容器状态管理
    fun getContainerState(): Int
    fun setContainerState(state: Int)

    //简单绑定
    fun getReactHost(): ReactHost?

    //attach
    fun attachReactNative(reactHost: ReactHost)
    /**
     * Both createSurface overloads differ only in the props type (Bundle or WritableNativeMap) and
     * return null by default, so a container that overrides neither produces no surface.
     */
    fun createSurface(
        context: Context,
        parent: ViewGroup,
        moduleName: String,
        initialProps: Bundle?,
        startTime: Long
    ): ReactSurface? = null

    fun createSurface(
        context: Context,
        parent: ViewGroup,
        moduleName: String,
        initialProps: WritableNativeMap?,
        startTime: Long
    ): ReactSurface? = null

    //Instance
    @Throws(JSONException::class)
    fun fetchArguments(drnInstanceInfo: DRNInstanceInfo, args: JSONObject?)
    fun getCurrentContext(): Context? = null

    fun onRenderSuccess() {
        DRNLog.logger.log("onRenderSuccess default impl...")
    }

    /**
     * The default returns a new empty map on every call, so it reports no derived timings for the
     * item.
     */
    fun onPerformanceItem(item: String, time: Long): Map<String, Long> {
        DRNLog.logger.log("onPerformanceItem default impl...,with: item = $item, time = $time")
        return mutableMapOf()
    }

    fun onEngineState(state: DRNInstanceState) {
        DRNLog.logger.log("onEngineState default impl...")
    }

    /**
     * The default always reports UNKNOWN, so callers learn nothing about engine progress unless an
     * implementation overrides this.
     */
    fun getCurEngineState(): DRNInstanceState {
        DRNLog.logger.log("getCurEngineState default impl...")
        return DRNInstanceState.UNKNOWN
    }

    fun getReloadState(): Boolean {
        DRNLog.logger.log("getReloadState default impl...")
        return false
    }

    companion object {
        const val DRN_CONTAINER_DELEGATE = "DRN_CONTAINER_DELEGATE"
        internal const val DRN_CALL_JS_EVENT = "DRN_CALL_JS_EVENT"

        /**
         * Integer container states, 1 for normal and -1 for error, of the same Int type that
         * getContainerState returns and setContainerState takes.
         */
        internal const val RN_CONTAINER_STATE_NORMAL = 1
        internal const val RN_CONTAINER_STATE_ERROR = -1

        internal const val APP_ACTIVE = "APP_ACTIVE"
        internal const val APP_BACKGROUND = "APP_BACKGROUND"

        internal const val RN_CONTAINER_APPEAR = "RN_CONTAINER_APPEAR"
        internal const val RN_CONTAINER_DISAPPEAR = "RN_CONTAINER_DISAPPEAR"
        const val DRN_INSTANCE_CONFIG = "DRN_INSTANCE_CONFIG"
    }
}
