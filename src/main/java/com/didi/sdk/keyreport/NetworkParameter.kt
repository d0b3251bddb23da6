package com.didi.sdk.keyreport

import android.content.Context
import com.didichuxing.foundation.rpc.RpcService
import com.didichuxing.foundation.rpc.RpcServiceFactory

/**
 * Builds the key report's RPC clients: each call makes a client of the given service interface
 * whose calls go to the given base address.
 */
object NetworkParameter {

    @JvmStatic
    fun <T : RpcService> createEventVoteApi(context: Context, service: Class<T>, baseUrl: String): T =
        create(context, service, baseUrl)

    @JvmStatic
    fun <T : RpcService> createUserParticipationApi(context: Context, service: Class<T>, baseUrl: String): T =
        create(context, service, baseUrl)

    @JvmStatic
    fun <T : RpcService> createCarCircleApi(context: Context, service: Class<T>, baseUrl: String): T =
        create(context, service, baseUrl)

    private fun <T : RpcService> create(context: Context, service: Class<T>, baseUrl: String): T =
        RpcServiceFactory(context.applicationContext ?: context).create(service, baseUrl)
}
