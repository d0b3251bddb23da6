package com.didi.sdk.business.view.toast

import android.content.Context
import android.widget.Toast

/**
 * A toast that shows the view a toast factory made (icon and message) instead of the plain text.
 */
internal class CustomToast(context: Context) : Toast(context)
