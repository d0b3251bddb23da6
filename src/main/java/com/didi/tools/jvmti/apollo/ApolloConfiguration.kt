/*
 * Holds JVMTI settings in a process-wide singleton. init loads them once from the SP cache, then
 * registers Apollo callbacks that re-read the jvmti_config toggle. Each refresh compares the
 * toggle's parameters with the current fields and writes only changed values to both SP and the
 * fields, so the next start begins from the last state seen. enableFunc and disModel are lateinit,
 * so init must run before they are read. buildVersion is only loaded from SP, and the refresh
 * leaves it alone.
 */
package com.didi.tools.jvmti.apollo

import android.content.Context
import android.text.TextUtils
import com.didi.tools.jvmti.util.LogUtils
import com.didi.tools.jvmti.util.SpUtil
import com.didichuxing.apollo.sdk.ApolloToggles
import com.didichuxing.apollo.sdk.observer.ToggleChangeListener
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * JVMTI settings, first read from the SP cache and then kept in sync with the Apollo toggle.
 */
object ApolloConfiguration {

    private const val TAG = "jvmti"
    private const val TOGGLE_KEY = "jvmti_config"

    /**
     * Guards init so that the SP load and the listener registration happen once, even if init is
     * called again or from several threads.
     */
    private val hasInit = AtomicBoolean(false)

    var enableJvmTi = false
    /**
     * Assigned only in init or a refresh, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var enableFunc: Set<String>
    lateinit var disModel: Set<String>
    var buildVersion: String = "null"
    var coverageInterval = 60_000L

    fun init(context: Context) {
        if (hasInit.compareAndSet(false, true)) {
            LogUtils.getInstance().log(TAG, "apolloConfig init start...")
            val prefs = SpUtil.getInstance(context)
            enableJvmTi = prefs.getBoolean("enable_jvmti", false)
            LogUtils.getInstance().log(TAG, "[get sp cache]: enable_jvmti-> $enableJvmTi")

            enableFunc = prefs.getStringSet("enable_functions", setOf())
            LogUtils.getInstance().log(TAG, "[get sp cache]: enable_functions-> $enableFunc")

            buildVersion = prefs.getString("build_version", "null")
            LogUtils.getInstance().log(TAG, "[get sp cache]: version_code-> $buildVersion")

            coverageInterval = prefs.getLong("coverage_interval", 60_000L)
            LogUtils.getInstance().log(TAG, "[get sp cache]: coverage_interval-> $coverageInterval")

            disModel = prefs.getStringSet("disable_phone_model", setOf())
            LogUtils.getInstance().log(TAG, "[get sp cache]: disable_phone_model-> $disModel")
            // Registered after every field is loaded, so a refresh always compares against cached
            // values instead of unset lateinit sets.
            setApolloListener(context)
        }
    }

    // Refresh from Apollo once its cache is loaded and whenever a toggle changes.
    private fun setApolloListener(context: Context) {
        // Both callbacks run the same refresh, so it may run more than once on unchanged data. The
        // change checks below make such repeats write nothing.
        ApolloToggles.addCacheLoadedCallback(object : com.didichuxing.apollo.sdk.observer.CacheLoadedCallback {
            override fun onCacheAlreadyLoaded() {
                getAndSaveFromApollo(context)
            }
        })
        ApolloToggles.addToggleChangeListener(object : ToggleChangeListener {
            override fun onStateChanged() {
                getAndSaveFromApollo(context)
            }
        })
    }

    // Reads the toggle's parameters and writes any changed value back to the SP cache.
    private fun getAndSaveFromApollo(context: Context) {
        val toggle = ApolloToggles.getToggle(TOGGLE_KEY)
        if (toggle.allow()) {
            val enableFuncNew = HashSet<String>()
            val disableModelNew = HashSet<String>()

            // Parameters fall back to the same defaults init uses, so a missing parameter compares
            // equal to a cache that was never written, and nothing is saved.
            val coverageIntervalNew = toggle.getExperiment().getParam(
                "coverage_interval",
                60_000L
            )
            LogUtils.getInstance().log(TAG, "[get apollo]:coverage_interval-> $coverageIntervalNew")
            val enableFunctionsStr = toggle.getExperiment().getParam(
                "enable_functions",
                ""
            )
            LogUtils.getInstance().log(TAG, "[get apollo]:enable_functions-> $enableFunctionsStr")

            // split keeps empty pieces, so they are dropped here. For example, "a,,b" gives {a,
            // b}, and the default "" gives an empty set.
            enableFunctionsStr.split(',').forEach { f ->
                if (!TextUtils.isEmpty(f)) {
                    enableFuncNew.add(f)
                }
            }
            val disableModelStr = toggle.getExperiment().getParam(
                "disable_phone_model",
                ""
            )
            LogUtils.getInstance().log(TAG, "[get apollo]:disable_phone_model-> $disableModelStr")

            disableModelStr.split(',').forEach { m ->
                if (!TextUtils.isEmpty(m)) {
                    disableModelNew.add(m)
                }
            }

            // An allowed toggle by itself turns JVMTI on, and the flag is written only when it
            // flips.
            if (true != enableJvmTi) {
                SpUtil.getInstance(context).putBoolean("enable_jvmti", true)
                LogUtils.getInstance().log(TAG, "[save sp cache]:enable_jvmTi-> true")
                enableJvmTi = true
            }

            // Set equality ignores order, so "b,a" arriving after {a, b} causes no write.
            if (enableFuncNew != enableFunc) {
                with(SpUtil.getInstance(context)) {
                    putStringSet("enable_functions", enableFuncNew)
                }
                LogUtils.getInstance().log(TAG, "[save sp cache]:enable_functions-> $enableFuncNew")
                enableFunc = enableFuncNew
            }
            if (disableModelNew != disModel) {
                with(SpUtil.getInstance(context)) {
                    putStringSet("disable_phone_model", disableModelNew)
                }
                LogUtils.getInstance().log(TAG, "[save sp cache]:disable_phone_model-> $disableModelNew")
                disModel = disableModelNew
            }
            if (coverageIntervalNew != coverageInterval) {
                with(SpUtil.getInstance(context)) {
                    putLong("coverage_interval", coverageIntervalNew)
                }
                LogUtils.getInstance().log(TAG, "[save sp cache]:coverage_interval-> $coverageIntervalNew")
                coverageInterval = coverageIntervalNew
            }
        } else {
            // A disallowed toggle only switches the flag off. Functions, models and interval keep
            // their last values in memory and in SP.
            if (enableJvmTi) {
                SpUtil.getInstance(context).putBoolean("enable_jvmti", false)
                LogUtils.getInstance().log(TAG, "[save sp cache]:enable_jvmTi-> false")
                enableJvmTi = false
            }
        }
    }
}
