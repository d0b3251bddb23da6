/*
 * Callback interface that hands a drouter routing Result to its implementer.
 */
package com.didi.drn.router.adapter

import com.didi.drouter.router.Result

//路由框架回调
interface DRNRouterCallback {
    fun onResult(result: Result)
}
