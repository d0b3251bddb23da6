/*
 * Gathers app-wide lookups behind static methods: each call asks a singleton (ActivityStackHelper,
 * ActivityRouter, AppInfo, KVStorageFactory, AppStateManager, NativeDialogFacade or Logger2) for
 * the value, so results reflect that singleton's state at call time and nothing is cached here.
 * Java callers reach them as plain static methods through @JvmStatic.
 */
package com.didi.sdk.foundation.tools

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ActivityRouter
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.AppStateManager
import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.KVStorageFactory
import com.didi.sdk.business.api.Logger2
import kotlin.jvm.JvmStatic

/**
 * Static access to the app-level services used by the tools module.
 */
class SpiDepsApi {
    companion object {
        @JvmStatic
        fun getApp(): Application = ActivityStackHelper.getInstance().app

        @JvmStatic
        fun getAppContext(): Context = ActivityStackHelper.getInstance().appContext

        /**
         * Nullable result; callers must handle the case where no FragmentActivity is reported.
         */
        @JvmStatic
        fun getTopActivity(): FragmentActivity? = ActivityStackHelper.getInstance().topActivity

        @JvmStatic
        fun getLauncherPageClz(): Class<out Activity> = ActivityRouter.getInstance().launcherPageClz

        @JvmStatic
        fun getInnerLauncherPageClz(): Class<out Activity> = ActivityRouter.getInstance().innerLauncherPageClz

        @JvmStatic
        fun getHomePage(): FragmentActivity? = ActivityRouter.getInstance().homePage

        @JvmStatic
        fun isDebuggable(): Boolean = AppInfo.getInstance().isDebuggable

        @JvmStatic
        fun getAppName(): String = AppInfo.getInstance().appName

        @JvmStatic
        fun getAppPackageName(): String = AppInfo.getInstance().packageName

        @JvmStatic
        fun getAppLauncherIcon(): Int = AppInfo.getInstance().appLauncherIcon

        /**
         * The return type is inferred from the factory's createKVStorage, so it follows that API.
         */
        @JvmStatic
        fun createKVStorage(name: String) = KVStorageFactory.getInstance().createKVStorage(name)

        @JvmStatic
        fun registerForegroundStateChangeListener(listener: AppStateServiceProvider.ForegroundStateChangeListener) {
            AppStateManager.getInstance().registerForegroundStateChangeListener(listener)
        }

        @JvmStatic
        fun showDialog(context: Context, dialogInfo: DialogServiceProvider.DialogInfo) =
            NativeDialogFacade.getInstance().showDialog(context, dialogInfo)

        @JvmStatic
        @JvmOverloads
        fun logDebug(msg: String?, throwable: Throwable? = null) {
            Logger2.getInstance().debug(msg)
        }

        @JvmStatic
        @JvmOverloads
        fun logWarning(msg: String?, throwable: Throwable? = null) {
            // The throwable, possibly null, is passed through to the logger together with the
            // message.
            Logger2.getInstance().warning(msg, throwable)
        }
    }
}
