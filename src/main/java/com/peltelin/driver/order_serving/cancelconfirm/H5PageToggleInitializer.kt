package com.peltelin.driver.order_serving.cancelconfirm

import com.didi.sdk.business.api.H5PageToggleManager

/**
 * The switch of the cancel-confirm web page.
 */
internal object H5PageToggleInitializer {
    fun create(): H5PageToggleManager.Toggle = H5PageToggleManager.get("hhdriver_h5_driver_cancel_confirm_toggle")
}
