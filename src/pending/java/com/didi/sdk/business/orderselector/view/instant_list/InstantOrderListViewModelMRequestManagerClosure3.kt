/*
 * Reads the current sort type from the view model's selector LiveData as an Int.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListViewModelMRequestManagerClosure3(
  private val viewModel: InstantOrderListViewModel
) : () -> Int {

  override fun invoke(): Int = getSortTypeValue()

  fun getSortTypeValue(): Int {
    // Falls back to 0 when the LiveData has no value or the selection has no sort type.
    return viewModel.selectorLiveData.value?.sortType?.value ?: 0
  }
}
