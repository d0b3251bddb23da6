/*
 * Detaches the request manager's callback by setting it to null each time it is invoked.
 */
package com.didi.sdk.business.orderselector.view.instant_list

internal class InstantOrderRequestManagerMRequestListenerClosure(
  private val manager: InstantOrderRequestManager
) : () -> Unit {

  override fun invoke() {
    clearCallback()
  }

  fun clearCallback() {
    manager.callback = null
  }
}
