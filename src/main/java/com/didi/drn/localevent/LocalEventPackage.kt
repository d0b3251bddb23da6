package com.didi.drn.localevent

import com.didi.drn.api.DRNFunctionCallback
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

/**
 * DRN's own native module: a page's JS calls the local events its container registered
 * (LocalEventModule) through it.
 */
class LocalEventPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(LocalEventNativeModule())

    class LocalEventNativeModule : NativeModule {
        override fun getName(): String = NAME

        /** Answers at once with the event's result; a later answer goes to the callback. */
        @ReactMethod(isBlockingSynchronousMethod = true)
        fun invokeLocalEvent(params: String, callback: Callback): String =
            LocalEventModule.invokeLocalEvent(params, DRNFunctionCallback { callback.invoke(it?.toString()) }).toString()
    }

    companion object {
        const val NAME = "DRNLocalEvent"
    }
}
