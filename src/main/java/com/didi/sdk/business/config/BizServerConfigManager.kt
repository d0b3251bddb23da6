package com.didi.sdk.business.config

import com.didi.sdk.business.api.ApiConfig
import com.didi.sdk.business.api.ConfigDelegate
import com.didi.sdk.business.api.ConfigServiceProvider
import com.didi.sdk.business.api.Logger2
import com.didi.sdk.business.config.api.BizServerConfigBiz
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didichuxing.foundation.spi.ServiceLoader
import com.google.gson.JsonParser
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the server config: fetches it through [BizServerConfigBiz] from the address the host's
 * [ConfigDelegate] gives (else the driver API's config path), keeps it in its cache and tells the
 * listeners, and the config store's OnReadyListeners the program declares, about each new one.
 */
class BizServerConfigManager {

    @Volatile
    var delegate: ConfigDelegate? = null

    private val cache = BizServerConfigCache()

    private val listeners = CopyOnWriteArraySet<ConfigServiceProvider.ServerConfig.ServerConfigListener>()

    private val serverConfig: BizServerConfig = object : BizServerConfig(cache) {
        override fun refresh(callback: ConfigServiceProvider.Updater.Callback?) {
            fetch(callback)
        }
    }

    fun getServerConfig(): ConfigServiceProvider.ServerConfig = serverConfig

    fun registerListener(listener: ConfigServiceProvider.ServerConfig.ServerConfigListener?) {
        listener?.let { listeners.add(it) }
    }

    fun unregisterListener(listener: ConfigServiceProvider.ServerConfig.ServerConfigListener?) {
        listener?.let { listeners.remove(it) }
    }

    fun fetch(callback: ConfigServiceProvider.Updater.Callback?) {
        val baseUrl = delegate?.baseUrl ?: ApiConfig.getInstance().apiV1DriverUrl
        val apiName = delegate?.apiName ?: DEFAULT_API_NAME
        BizServerConfigBiz.doGetConfig(baseUrl, apiName, object : NetRequestCallback<String> {
            override fun onReceiveResponse(tag: String?, response: String?) {
                val root = try {
                    response?.let { JsonParser.parseString(it) }?.takeIf { it.isJsonObject }?.asJsonObject
                } catch (e: Exception) {
                    null
                }
                val errno = root?.get("errno")?.takeIf { it.isJsonPrimitive }?.asInt ?: -1
                val data = root?.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
                if (errno != 0 || data == null) {
                    Logger2.getInstance().log(TAG, "server config answer not usable: $response")
                    callback?.onUpdated(false)
                    return
                }
                cache.update(data)
                for (onReady in ServiceLoader.load(ConfigServiceProvider.ConfigStore.OnReadyListener::class.java)) {
                    onReady.onReady(serverConfig)
                }
                for (listener in listeners) {
                    listener.onConfigChanged(serverConfig)
                }
                callback?.onUpdated(true)
            }

            override fun onReceiveError(tag: String?, error: BaseNetResponse?) {
                Logger2.getInstance().log(TAG, "server config request failed: $error")
                callback?.onUpdated(false)
            }
        })
    }

    companion object {
        private const val TAG = "BizServerConfigManager"
        private const val DEFAULT_API_NAME = "dGetConfig/index"
    }
}
