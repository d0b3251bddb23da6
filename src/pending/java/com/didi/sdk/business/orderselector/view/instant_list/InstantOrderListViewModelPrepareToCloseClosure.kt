/*
 * Sets the closed flag on the view model's request manager to the value passed in; both true and
 * false are forwarded unchanged.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListViewModelPrepareToCloseClosure(
  private val viewModel: InstantOrderListViewModel
) : (Boolean) -> Unit {

  override fun invoke(flag: Boolean) {
    closeRequests(flag)
  }

  fun closeRequests(flag: Boolean) {
    viewModel.requestManager.closed = flag
  }

}
