package com.didi.sdk.business.api

/**
 * The business services' named stores (the same as ServiceFactory's).
 */
class BusinessServiceFactory private constructor() {

    fun getStorage(name: String): KVStorageServiceProvider.Storage = ServiceFactory.getInstance().getStorage(name)

    companion object {
        @JvmStatic
        val instance = BusinessServiceFactory()
    }
}
