/*
 * Returns the host activity's default ViewModelProvider.Factory as a function, matching the
 * activity store supplied by InstantOrderListFragmentSpecialInlinedActivityViewModelsClosure.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class InstantOrderListFragmentSpecialInlinedActivityViewModelsClosure2(
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

  override fun invoke(): ViewModelProvider.Factory = getDefaultViewModelProviderFactory()

  /**
   * Like the store lookup, this throws IllegalStateException if the fragment is detached.
   */
  fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
