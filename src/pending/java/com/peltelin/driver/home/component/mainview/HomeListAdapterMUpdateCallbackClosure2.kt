/*
 * Produces an update callback that merges consecutive list changes of the same kind before passing
 * them to the adapter's notify methods through AdapterListUpdateCallback.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback

class HomeListAdapterMUpdateCallbackClosure2(private val adapter: HomeListAdapter) : () -> BatchingListUpdateCallback {
    override fun invoke(): BatchingListUpdateCallback {
        return BatchingListUpdateCallback(AdapterListUpdateCallback(adapter))
    }
}
