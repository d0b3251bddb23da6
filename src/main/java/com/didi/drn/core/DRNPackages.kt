package com.didi.drn.core

import com.didi.drn.api.provider.DrnPackageProvider
import com.didi.drn.localevent.LocalEventPackage
import com.didi.drn.util.DRNLog
import com.facebook.react.ReactPackage
import java.util.ServiceLoader

/**
 * The native module packages every DRN instance gets: DRN's own and the app's (from every
 * DrnPackageProvider found through ServiceLoader).
 */
internal object DRNPackages {

    fun all(): List<ReactPackage> {
        val out = ArrayList<ReactPackage>()
        out.add(DRNCorePackage())
        out.add(LocalEventPackage())
        try {
            ServiceLoader.load(DrnPackageProvider::class.java).forEach { out.addAll(it.getPackages()) }
        } catch (e: Throwable) {
            DRNLog.e("DRN packages not loaded: $e")
        }
        return out
    }
}
