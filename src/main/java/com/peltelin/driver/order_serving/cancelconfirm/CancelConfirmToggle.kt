/*
 * Returns the Apollo toggle keyed "hhdriver_h5_driver_cancel_confirm_toggle" as a nullable Toggle
 * for callers in this module.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import com.didi.sdk.business.api.Apollo
import com.didi.sdk.business.api.ToggleServiceProvider

internal fun cancelConfirmToggle(): ToggleServiceProvider.Toggle? =
    Apollo.getInstance().getToggle("hhdriver_h5_driver_cancel_confirm_toggle")
