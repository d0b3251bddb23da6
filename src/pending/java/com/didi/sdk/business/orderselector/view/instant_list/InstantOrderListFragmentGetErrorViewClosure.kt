/*
 * Restores an InstantOrderListFragment's list content when invoked: the RecyclerView becomes
 * visible and pull-to-refresh is enabled again, undoing what
 * InstantOrderListFragmentGetErrorViewClosure2 does.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout

internal class InstantOrderListFragmentGetErrorViewClosure(
  private val fragment: InstantOrderListFragment
) : () -> Unit {

  override fun invoke() {
    showContent()
  }

  /**
   * requireView throws if the fragment has no view, so this must run while the view exists.
   */
  fun showContent() {
    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
      visibility = View.VISIBLE
    }
    fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).apply {
      // Refresh is re-enabled together with the list so the two states stay in step.
      setEnableRefresh(true)
    }
  }
}
