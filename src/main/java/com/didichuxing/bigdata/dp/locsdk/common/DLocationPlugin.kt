/*
 * Defines the contract for location plugins, which are looked up by alias through ServiceLoader.
 * Each lifecycle and listener method has a default body that only logs the implementing class's
 * ServiceProvider alias. getPlugin resolves an alias to a plugin and falls back to the one
 * registered under ALIAS_DEFAULT when the alias has none.
 */
package com.didichuxing.bigdata.dp.locsdk.common

import androidx.annotation.Keep
import com.didichuxing.bigdata.dp.locsdk.common.log.LogHelper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import serviceloader.ServiceLoader
import serviceprovider.ServiceProvider

@Keep
interface DLocationPlugin {

    @Keep
    fun start() {
        LogHelper.log("${getServiceProvider()?.alias} start")
    }
    @Keep
    fun stop() {
        LogHelper.log("${getServiceProvider()?.alias} stop")
    }
    @Keep
    fun reStart() {
        LogHelper.log("${getServiceProvider()?.alias} reStart")
    }
    @Keep
    fun destroy() {
        LogHelper.log("${getServiceProvider()?.alias} destroy")
    }

    @Keep
    fun setLocationListener(locationListener: DLocationListener) {
        LogHelper.log("${getServiceProvider()?.alias} setLocationListener ${locationListener.javaClass.name}")
    }
    @Keep
    fun removeLocationListener(locationListener: DLocationListener) {
        LogHelper.log("${getServiceProvider()?.alias} removeLocationListener ${locationListener.javaClass.name}")
    }


     /**
      * Reads the ServiceProvider annotation from the runtime class; an unannotated implementation
      * gets null, and the log lines then print "null" as the alias.
      */
     fun getServiceProvider(): ServiceProvider? = this::class.java.getAnnotation(ServiceProvider::class.java)


    companion object {
        const val ALIAS_DEFAULT = "alias_default"
        const val ALIAS_GPS = "alias_gps"
        const val ALIAS_NLP = "alias_nlp"
        const val ALIAS_DIDI_VDR = "alias_didi_vdr"
        const val ALIAS_DIDI_FLP = "alias_didi_flp"
        const val ALIAS_DIDI_RTK = "alias_didi_rtk"
        const val ALIAS_DIDI_BD = "alias_didi_bd"
        const val ALIAS_DIDI_WIFI= "alias_didi_wifi"
        // Alias lists the constants that the alias argument is expected to take.
        @Alias(
            values = [
                ALIAS_DEFAULT,
                ALIAS_GPS,
                ALIAS_NLP,
                ALIAS_DIDI_VDR,
                ALIAS_DIDI_FLP,
                ALIAS_DIDI_RTK,
                ALIAS_DIDI_BD,
                ALIAS_DIDI_WIFI
            ]
        )
        fun getPlugin(alias : String):DLocationPlugin{
            // get() yields null when no provider is registered under this alias.
            var plugin=ServiceLoader.load(DLocationPlugin::class.java,alias)
                .get()
            // No plugin registered under this alias: fall back to the default one
            if(plugin==null) {
                plugin = ServiceLoader.load(DLocationPlugin::class.java, ALIAS_DEFAULT).get()
            }
            return plugin
        }

        // Runtime retention keeps Alias readable through reflection.
        @Retention(AnnotationRetention.RUNTIME)
        annotation class Alias(vararg val values: String)
    }
}
