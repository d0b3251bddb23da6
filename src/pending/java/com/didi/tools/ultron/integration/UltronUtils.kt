/*
 * Keeps a stored on/off choice for asynchronous initialization in step with a remote Apollo
 * toggle. isEnableAsync opens the preferences file, registers two Apollo listeners, and returns
 * the stored value, which is true when nothing has been stored yet. Both listeners lead to
 * refreshCacheFromApollo, which writes the toggle's current value back only when it differs. A
 * toggle change therefore affects later isEnableAsync calls, not the current one. isEnableAsync
 * must run before any listener fires, because the listeners use the lateinit preferences and
 * editor it sets.
 */
package com.didi.tools.ultron.integration

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.didi.sdk.logging.LoggerFactory
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener

object UltronUtils {

    private const val spFileName = "ultron_sp"
    private const val toggleKey = "ultron_lazy_init"
    private const val enableInitType = "enable_init_type"

    private val logger = LoggerFactory.getLogger("Ultron", "ultron")
    private lateinit var sharedPrefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    @SuppressLint("ApplySharedPref")
    internal fun isEnableAsync(context: Context): Boolean {
        sharedPrefs = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE)
        editor = sharedPrefs.edit()
        val booleanSp = sharedPrefs.getBoolean(enableInitType, true)
        logger.info("use sp cache is $booleanSp")
        addApolloListener()
        return booleanSp
    }

    @JvmStatic
    fun ultronIsAsyncInit(): Boolean {
        // True only when both UltronBootstrap flags hold.
        return UltronBootstrap.asyncInit && UltronBootstrap.isEnabled()
    }

    private fun addApolloListener() {
        // 添加toggle状态更改回调
        Apollo.addToggleStateChangeListener(ToggleStateListener)
        // 添加缓存加载完成回调
        Apollo.addCacheLoadedListener(CacheLoadedListener)
    }

    private object ToggleStateListener : OnToggleStateChangeListener {
        override fun onStateChanged() {
            logger.info("apollo addToggleStateChangeListener execute...")
            refreshCacheFromApollo()
        }
    }

    private object CacheLoadedListener : OnCacheLoadedListener {
        override fun onCacheAlreadyLoaded() {
            logger.info("apollo addCacheLoadedListener execute...")
            refreshCacheFromApollo()
        }
    }

    private fun refreshCacheFromApollo() {
        val isEnableAsync = sharedPrefs.getBoolean(enableInitType, true)
        val afterIsEnableAsync = Apollo.getToggle(toggleKey).allow()
        logger.info("apollo isEnableAsync cache is $afterIsEnableAsync")
        logger.info("sp isEnableAsync cache is $isEnableAsync")
        if (isEnableAsync != afterIsEnableAsync) {
            logger.info("after update sp cache:$afterIsEnableAsync")
            editor.putBoolean(enableInitType,afterIsEnableAsync)
            // commit writes synchronously, so the new value is on disk before the callback
            // returns.
            editor.commit()
        }
    }


}
