/*
 * Forwards bundle requests to BundleLoader.loadBundle, with an empty second argument and true, and
 * reports an empty bundle name straight to the callback.
 */
package com.draberio.bundle.manager.core

import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.transform.withResult

class GetBundleProcessor {

    fun getBundle(bundleName: String, callback: (DRNBundleResult) -> Unit) {
        if (bundleName.isEmpty()) {
            callback.withResult {
                setStatus(GetBundleStatus.MissParams.status())
                setMessage("bundleName是空")
            }
            // Returning here keeps an empty name away from BundleLoader, so the callback receives
            // only the MissParams result.
            return
        }

        BundleLoader.loadBundle(bundleName, "", true, callback)
    }

    /**
     * 加载DRN基础 Bundle
     */
    fun getDRNBaseBundle(callback: (DRNBundleResult) -> Unit) {
        BundleLoader.loadBundle("drn-base", "", true, callback)
    }

    /** The DRN base bundle, as the manager asks for it. */
    fun getBaseBundle(callback: (DRNBundleResult) -> Unit) = getDRNBaseBundle(callback)
}
