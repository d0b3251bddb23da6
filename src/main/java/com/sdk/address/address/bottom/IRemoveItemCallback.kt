/*
 * Declares one callback for removing a given, possibly null, RpcPoi item.
 */
package com.sdk.address.address.bottom

import com.sdk.poibase.model.RpcPoi

interface IRemoveItemCallback
{
    fun removeItem(address: RpcPoi?)
}
