package com.didi.sdk.business.view.toast

import androidx.annotation.RawRes

/**
 * The toast icons' source: models().icon(raw id) answers the id once the app's resources can open
 * it, or the failure that getOrThrow rethrows.
 */
object BoardCardSdk {

    @JvmStatic
    fun models(): Models = Models

    object Models {
        fun icon(@RawRes resId: Int): Result<Int> = runCatching {
            ToastUtil.sAppContext.resources.openRawResource(resId).close()
            resId
        }
    }
}
