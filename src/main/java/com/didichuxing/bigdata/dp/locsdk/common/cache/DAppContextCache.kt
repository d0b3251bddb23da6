package com.didichuxing.bigdata.dp.locsdk.common.cache

import android.content.Context
import com.didichuxing.bigdata.dp.locsdk.impl.v3.DIDILocationManagerImpl

/** The application context the location SDK was started with (null before the manager is made). */
object DAppContextCache {
    fun getAppContext(): Context? = DIDILocationManagerImpl.getContext()
}
