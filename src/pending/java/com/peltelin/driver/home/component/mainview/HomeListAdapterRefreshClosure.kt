package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.DiffUtil
import com.didi.sdk.tools.utils.HandlerUtil

class HomeListAdapterRefreshClosure(private val adapter: HomeListAdapter, private val list: List<*>) : () -> Unit {
    override fun invoke() {
        val diffCallback = HomeListAdapter.HomeListDiffCallback(adapter.mList, list)
        // The diff runs on the calling thread with move detection on, comparing the current list
        // against the new one.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        // Apply the new list and dispatch the diff on the UI thread
        HandlerUtil.runOnUiThread {
            // The list swap and dispatch must happen together, or positions in the diff would not
            // match the adapter's data.
            adapter.mList = list
            diffResult.dispatchUpdatesTo(adapter.mUpdateCallback)
        }
    }
}
