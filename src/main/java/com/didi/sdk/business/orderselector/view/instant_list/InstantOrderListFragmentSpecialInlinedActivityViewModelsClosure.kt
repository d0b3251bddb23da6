/*
 * Returns the host activity's ViewModelStore as a function, so view models resolved through it
 * live at activity scope.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class InstantOrderListFragmentSpecialInlinedActivityViewModelsClosure(
  private val fragment: Fragment
) : () -> ViewModelStore {

  override fun invoke(): ViewModelStore = getViewModelStore()

  /**
   * requireActivity throws IllegalStateException when the fragment is not attached.
   */
  fun getViewModelStore(): ViewModelStore = fragment.requireActivity().viewModelStore

}
