package com.didi.drn.core

import android.app.Application
import com.facebook.react.ReactInstanceManager

/**
 * The bridge-mode React host headless JS tasks run on: one instance manager with DRN's packages.
 */
class DRNReactNativeHost(private val application: Application) {

    val reactInstanceManager: ReactInstanceManager by lazy {
        ReactInstanceManager(application, DRNPackages.all())
    }
}
