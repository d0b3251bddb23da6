/*
 * Supplies the view model's lifecycle owner as a function.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import androidx.lifecycle.LifecycleOwner

internal class InstantOrderListViewModelMRequestManagerClosure(
  private val viewModel: InstantOrderListViewModel
) : () -> LifecycleOwner {

  override fun invoke(): LifecycleOwner = getLifecycleOwner()

  /**
   * The !! throws NullPointerException if lifecycleOwner is still null, so it must be assigned
   * before this runs.
   */
  fun getLifecycleOwner(): LifecycleOwner = viewModel.lifecycleOwner!!
}
