/*
 * Triggers the view model's notifyAutoRefresh on every invocation; whatever that call returns is
 * dropped, since invoke returns Unit.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListViewModel_startCloseCountDownTaskClosure2(
  private val viewModel: InstantOrderListViewModel
) : () -> Unit {

  override fun invoke() {
    onCountDownFinished()
  }

  fun onCountDownFinished() = viewModel.notifyAutoRefresh()
}
