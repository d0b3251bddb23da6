/*
 * Creates a new OrderSelectorCheatModel on every invocation, built from the view model's
 * touchEventHolder as read at call time.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.orderselector.model.OrderSelectorCheatModel

internal class InstantOrderListViewModelMRequestManagerClosure2(
  private val viewModel: InstantOrderListViewModel
) : () -> OrderSelectorCheatModel {

  override fun invoke(): OrderSelectorCheatModel = createModel()

  fun createModel(): OrderSelectorCheatModel = OrderSelectorCheatModel(viewModel.touchEventHolder)
}
