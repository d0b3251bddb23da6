/*
 * Acts as a no-argument function that returns a LayoutInflater built from the context held by
 * ContextProviderService.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.LayoutInflater
import com.didi.sdk.business.api.ContextProviderService

internal object InstantOrderListAdapter_layoutInflaterClosure2 : () -> LayoutInflater {

    override fun invoke(): LayoutInflater = getInflater()

    fun getInflater() : LayoutInflater {
        // The service is looked up on every call rather than captured once.
        val contextProviderService = ContextProviderService.getInstance()
        return LayoutInflater.from(contextProviderService.context)
    }
}
