package com.didi.sdk.business.core.sfc.home.interfaces

import android.content.Intent

/** Hears what the host container receives, e.g. the results of pages it opened. */
interface ContainerObserver {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** The names the order list's pages use for the same container types. */
typealias IContainerObserver = ContainerObserver
typealias IContextContainer<T> = ContextContainer<T>
