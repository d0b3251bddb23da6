/*
 * Optional single-method callback that SmartCall keeps when SmartCallConfig supplies it.
 */
package com.didi.sdk.business.core.smartcall.api.hundredtwentytwotbrzim

interface IOpenNotification {

  fun openNotification()
}
