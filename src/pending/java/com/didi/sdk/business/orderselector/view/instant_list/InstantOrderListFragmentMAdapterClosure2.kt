/*
 * Builds the fragment's InstantOrderListAdapter on invocation, registering the fragment itself as
 * the adapter's listener before returning it.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderListFragmentMAdapterClosure2(
  private val fragment: InstantOrderListFragment
) : () -> InstantOrderListAdapter {

  override fun invoke(): InstantOrderListAdapter = createAdapter()

  fun createAdapter() = InstantOrderListAdapter().apply {
    setListener(fragment)
  }
}
