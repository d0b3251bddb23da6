/*
 * A zero-argument lambda singleton that asks ServiceFactory's shared instance for the
 * hh_orderselector_orderSelectorConfig storage each time it is invoked.
 */
package com.didi.sdk.business.core.orderselector.view.widgets

import com.didi.sdk.business.api.KVStorageServiceProvider
import com.didi.sdk.business.api.ServiceFactory
import kotlin.jvm.internal.Lambda

internal object KfSmartRefreshHeaderMSharedClosure2 :
    Lambda<KVStorageServiceProvider.Storage>(0), () -> KVStorageServiceProvider.Storage {
    override fun invoke(): KVStorageServiceProvider.Storage {
        return ServiceFactory.getInstance().getStorage("hh_orderselector_orderSelectorConfig")
    }
}
