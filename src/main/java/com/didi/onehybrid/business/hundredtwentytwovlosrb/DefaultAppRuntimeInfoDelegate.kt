/*
 * Gives one shared AppRuntimeInfoDelegate; the private constructor means callers use INSTANCE,
 * which is static for Java.
 */
package com.didi.onehybrid.business.hundredtwentytwovlosrb

import com.didi.onehybrid.api.delegate.AppRuntimeInfoDelegate

class DefaultAppRuntimeInfoDelegate private constructor() : AppRuntimeInfoDelegate {
    companion object {
        @JvmStatic
        val INSTANCE = DefaultAppRuntimeInfoDelegate()
    }
}
