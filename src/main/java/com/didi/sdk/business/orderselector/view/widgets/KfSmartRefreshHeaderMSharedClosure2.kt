/*
 * Each invocation looks up the storage named "orderSelectorConfig" from the shared key-value
 * storage service and returns it, which may be null.
 */
package com.didi.sdk.business.orderselector.view.widgets

import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.KVStorageServiceProvider

internal object KfSmartRefreshHeaderMSharedClosure2 : () -> KVStorageServiceProvider.Storage? {
    override fun invoke(): KVStorageServiceProvider.Storage? {
        return KVStorageService.getInstance().getStorage("orderSelectorConfig")
    }
}
