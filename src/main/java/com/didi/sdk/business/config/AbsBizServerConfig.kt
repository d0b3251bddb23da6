package com.didi.sdk.business.config

import com.didi.sdk.business.api.ConfigServiceProvider

/**
 * The server config read from its cache; fetching it again is left to the holder ([refresh]).
 */
abstract class AbsBizServerConfig(protected val cache: BizServerConfigCache) :
    ConfigServiceProvider.ServerConfig {

    override fun update(callback: ConfigServiceProvider.Updater.Callback?) {
        refresh(callback)
    }

    override fun <T> getConfig(key: String, type: Class<T>): T? = type.cast(cache.getByType(key, type))
}
