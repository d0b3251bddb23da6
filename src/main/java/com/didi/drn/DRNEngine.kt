/*
 * Sets up the DRN React Native engine once per process and exposes its configuration and state to
 * callers. initialize claims mIsInit so that only the first call does the work. That call stores
 * the application, registers exception interceptors, a process lifecycle observer, UniBridge,
 * tracing and native loading. It then optionally adds a log printer, an idle instance and the
 * bundle manager, and reports success or failure with the elapsed time. The getters read
 * sInitConfig, sApplication and mInitState, so they return default or empty values until
 * initialize has reached the steps that set them.
 */
package com.didi.drn

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.MessageQueue
import android.os.SystemClock

import androidx.lifecycle.ProcessLifecycleOwner

import com.didichuxing.security.safecollector.DeviceInfo
import com.didichuxing.unifybridge.core.InitParam
import com.didichuxing.unifybridge.core.UniBridge
import com.facebook.common.logging.FLogDefaultLoggingDelegate
import com.facebook.debug.debugoverlay.model.DebugOverlayTag
import com.facebook.debug.holder.Printer
import com.facebook.debug.holder.PrinterHolder
import com.facebook.drn.api.GlobalData
import com.facebook.drn.trace.DRNTrace
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.soloader.SoLoader
import com.didi.crossplatform.track.model.EngineItem
import com.didi.drn.core.DRNInstanceManager
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.exception.ExceptionDistributionCenter
import com.didi.drn.exception.interceptor.AppExceptionInterceptor
import com.didi.drn.exception.interceptor.DefaultExceptionInterceptor
import com.didi.drn.exception.interceptor.NativeExceptionInterceptor
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.lifecycle.DRNLifecycleObserver
import com.didi.drn.util.DRNBundleUtil
import com.didi.drn.util.DRNLog
import com.draberio.bundle.manager.DRNBundleManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.JvmStatic

object DRNEngine {

    private val TAG: String = "DRNEngine"
    private var sApplication: Application? = null
    private var sInitConfig: DRNSDKConfig = DRNSDKConfig.DEFAULT

    /**
     * Claimed by the first initialize call even if that call throws, so a failed initialization is
     * never retried. mInitState alone records whether initialization finished.
     */
    private val mIsInit: AtomicBoolean = AtomicBoolean(false)
    private val mInitState: AtomicBoolean = AtomicBoolean(false) //初始化状态

    private var sInitStartTimestamp: Long = 0

    @JvmStatic
    fun initialize(application: Application) {
        initialize(application, DRNSDKConfig.DEFAULT)
    }

    @JvmStatic
    fun initialize(application: Application, initConfig: DRNSDKConfig = DRNSDKConfig.DEFAULT) {
        // only the first call performs initialization
        if (mIsInit.compareAndSet(false, true)) {
            // Taken before the try block so that the success and failure paths both report the
            // elapsed milliseconds.
            sInitStartTimestamp = SystemClock.uptimeMillis()
            try {
                sApplication = application
                DRNLog.init(initConfig.accessKey)
                ExceptionDistributionCenter.addExceptionInterceptors(AppExceptionInterceptor())
                ExceptionDistributionCenter.addExceptionInterceptors(NativeExceptionInterceptor())
                ExceptionDistributionCenter.addExceptionInterceptors(DefaultExceptionInterceptor())
                ProcessLifecycleOwner.get().lifecycle.addObserver(DRNLifecycleObserver())
                tryInitUniBridge(application)
                // Assigned only after the interceptors, the lifecycle observer and UniBridge are
                // set up. If any of those throw, isDevSupport and idleCreateDRNInstance keep
                // reading DEFAULT.
                sInitConfig = initConfig

                DRNTrace.setTraceInstance(DRNTraceImpl())
                // SoLoader is initialized before the new-architecture entry point loads its native
                // libraries.
                SoLoader.init(application, false)


                DefaultNewArchitectureEntryPoint.load();

                if (initConfig.isLogEnabled) {
                    // Level 0 lets FLog pass every message, and the printer below forwards debug
                    // overlay output to DRNLog.
                    FLogDefaultLoggingDelegate.getInstance().setMinimumLoggingLevel(0);
                    PrinterHolder.setPrinter(object : Printer {
                        override fun logMessage(
                            tag: DebugOverlayTag?,
                            message: String?,
                            vararg args: Any?
                        ) {
                            DRNLog.log(
                                TAG,
                                "RN Printer log: DebugOverlayTag = $tag, message =$message, args = $args"
                            )
                        }

                        override fun logMessage(tag: DebugOverlayTag?, message: String?) {
                            DRNLog.log(
                                TAG,
                                "RN Printer log: DebugOverlayTag = $tag, message = $message"
                            )
                        }

                        // Returning true forwards messages for every tag.
                        override fun shouldDisplayLogMessage(tag: DebugOverlayTag?): Boolean {
                            return true;
                        }
                    })
                }
                // Creates an instance right away during initialization, separately from the
                // idle-handler path in idleCreateDRNInstance.
                if (initConfig.isIdleCreateEnabled) {
                    DRNInstanceManager.idleCreateDRNInstance()
                }
                GlobalData.setAndroidId(DeviceInfo.getAndroidId(application))
                sInitConfig.bundleInfo?.let {
                    DRNLog.log(TAG, "DRN init new bundle management module")
                    DRNBundleManager.init(application, it)
                }
                // Set only after every earlier step succeeds, so isEngineInit stays false if
                // anything above threw.
                mInitState.set(true)
                DRNLog.log(TAG, initConfig.toString())
                trackEngineInit(
                    true,
                    null,
                    SystemClock.uptimeMillis() - sInitStartTimestamp
                )
            } catch (e: Exception) {
                // The exception is swallowed. The caller sees no error, and only the tracker and
                // the log show the failure.
                e.printStackTrace()
                trackEngineInit(
                    false,
                    e.message,
                    SystemClock.uptimeMillis() - sInitStartTimestamp
                )
            }
        } else {
            // Later calls, including calls with a different config, change nothing.
            DRNLog.log(TAG, "DRN is already init,don't recall sdk init!!!")
        }
    }

    @JvmStatic
    fun idleCreateDRNInstance(context: Context) {
        // Looper.getQueue used here needs API 23. The handler returns true, so it stays registered
        // and runs on every idle of the main looper, not just once.
        if (sInitConfig.isIdleCreateEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.mainLooper.queue.addIdleHandler(MessageQueue.IdleHandler {
                DRNInstanceManager.idleCreateDRNInstance()
                true
            })
        }
    }

    @JvmStatic
    @JvmName("isDevSupport")
    fun isDevSupport() = sInitConfig.isDevSupport

    @JvmStatic
    fun getApplication() = sApplication

    @JvmStatic
    fun isEngineInit() = mInitState.get()


    private fun tryInitUniBridge(application: Application) {
        // Skips setup when UniBridge was already initialized elsewhere, so that earlier setup is
        // kept.
        if (!UniBridge.isInit()) {
            val initParam = InitParam("unibridge.example")
            UniBridge.init(application, initParam)
        }
    }


    /**
     * Sends the ENGINE_INIT indicator with the success flag, the error message (null on success)
     * and the duration in milliseconds.
     */
    private fun trackEngineInit(isSuccess: Boolean, errorMsg: String?, time: Long) {
        DRNBundleUtil.getTracker().track(
            EngineItem.CommonIndicator.ENGINE_INIT,
            isSuccess,
            errorMsg,
            time
        )
    }

}
