/*
 * Hides an InstantOrderListFragment's list content when invoked: the RecyclerView is set to GONE
 * and pull-to-refresh is disabled, so no refresh can start while the list is hidden.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.orderselector.R
import com.didi.sdk.business.orderselector.view.widgets.KfSmartRefreshLayout

internal class InstantOrderListFragmentGetErrorViewClosure2(
  private val fragment: InstantOrderListFragment
) : () -> Unit {

  override fun invoke() {
    hideContent()
  }

  /**
   * Both views are looked up fresh on each call, and requireView throws if the fragment's view is
   * gone.
   */
  fun hideContent() {
    fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
      visibility = View.GONE
    }
    fragment.requireView().findViewById<KfSmartRefreshLayout>(R.id.refreshLayout).apply {
      setEnableRefresh(false)
    }
  }
}
