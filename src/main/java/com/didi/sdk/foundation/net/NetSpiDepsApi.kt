/*
 * Gives static access to process settings supplied by the init callback registered with
 * NetRequestManager, plus a shared logger and key-value reads. Each setting accessor fetches the
 * callback anew on every call, so it reflects whatever callback is registered at that moment. With
 * none registered, getters yield null, isDebuggable yields false and setTipsMsg does nothing. The
 * logger and storage instances are created on first use and reused after.
 */
package com.didi.sdk.foundation.net

import android.content.Context
import com.didi.sdk.business.api.KvConfig
import com.didi.sdk.business.api.KvStorage
import com.didi.sdk.business.api.Logger2

class NetSpiDepsApi {

    companion object {

        @JvmStatic
        fun getProcessName(): String? {
            return NetRequestManager.getInstance().getInitCallback()?.getProcessName()
        }

        /** Base URL of requests that name only an API path (from the init callback). */
        @JvmStatic
        fun getDefaultBaseUrl(): String? {
            return NetRequestManager.getInstance().getInitCallback()?.getDefaultBaseUrl()
        }

        @JvmStatic
        fun getAppContext(): Context? {
            return NetRequestManager.getInstance().getInitCallback()?.getAppContext()
        }

        @JvmStatic
        fun isDebuggable(): Boolean {
            // A missing callback counts as not debuggable.
            return NetRequestManager.getInstance().getInitCallback()?.isDebuggable() ?: false
        }

        @JvmStatic
        fun setTipsMsg(tipsMsg: String?) {
            NetRequestManager.getInstance().getInitCallback()?.setTipsMsg(tipsMsg)
        }

        @JvmStatic
        fun getLogFiles(): List<String>? {
            return NetRequestManager.getInstance().getInitCallback()?.getLogFiles()
        }

        /**
         * Kotlin's default lazy is synchronized, so concurrent first log calls still share one
         * Logger2.l() result.
         */
        private val loggerDelegate = lazy { Logger2.l() }
        private fun getLogger() = loggerDelegate.value

        /**
         * JvmOverloads also gives Java callers a message-only form, which passes null as extra.
         */
        @JvmStatic
        @JvmOverloads
        fun debug(message: String?, extra: Throwable? = null) {
            getLogger().debug(message, extra)
        }

        @JvmStatic
        @JvmOverloads
        fun info(message: String?, extra: Throwable? = null) {
            getLogger().i(message, extra)
        }

        @JvmStatic
        @JvmOverloads
        fun warn(message: String?, extra: Throwable? = null) {
            getLogger().warn(message, extra)
        }

        @JvmStatic
        @JvmOverloads
        fun error(message: String?, extra: Throwable? = null) {
            getLogger().error(message, extra)
        }

        /**
         * Also resolved only once, on the first get call.
         */
        private val kvStorageDelegate = lazy { KvStorage.getInstance() }
        private fun getKvStorage() = kvStorageDelegate.value

        // Result is passed through as returned by the storage, without a null check.
        @JvmStatic
        fun get(name: String) = getKvStorage().get(name)

    }

}
