package com.didi.drn.core

/**
 * What the bundle management module sends the bundle service, read through the app's parameter
 * loader on every use (so a new token or city is sent once the app has it): "appversion",
 * "city_id", "appid" (the access key) and "token".
 */
class BundleManagementModuleConfig(private val paramsLoader: () -> Map<String, Any?>?) {

    private fun param(key: String): String = paramsLoader()?.get(key)?.toString() ?: ""

    val appVersion: String
        get() = param("appversion")

    val cityId: Int
        get() = param("city_id").toIntOrNull() ?: 0

    val accessKeyId: Int
        get() = param("appid").toIntOrNull() ?: 0

    val token: String
        get() = param("token")

    val extraParams: MutableMap<String, Any?>
        get() = HashMap(paramsLoader() ?: emptyMap())
}
