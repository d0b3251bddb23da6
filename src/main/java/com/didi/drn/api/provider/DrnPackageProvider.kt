package com.didi.drn.api.provider

import com.facebook.react.ReactPackage

/**
 * The app's native module packages for DRN pages; implementations are found through
 * java.util.ServiceLoader (META-INF/services).
 */
interface DrnPackageProvider {
    fun getPackages(): Set<ReactPackage>
}
