package com.didi.drn.core

import com.didi.drn.exception.DRNExceptionsManagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.devsupport.DisabledDevSupportManager

/**
 * DRN's replacements of React Native's core modules: the ExceptionsManager that hands JS errors to
 * DRN's exception chain.
 */
internal class DRNCorePackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(DRNExceptionsManagerModule(reactContext, DisabledDevSupportManager()))
}
