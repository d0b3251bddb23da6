package com.didi.sdk.foundation.hybrid.view

import android.content.Context
import android.util.AttributeSet
import com.didi.onehybrid.container.FusionWebView

/**
 * The web view of a HybridFragment: the container's FusionWebView that also says whether its
 * page shows the loading progress bar.
 */
open class HybridWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FusionWebView(context, attrs), HybridContainer {

    var needShowProgressBar: Boolean = true
        private set

    /** False hides the progress bar of the page at once and while it loads. */
    fun setNeedShowProgressBar(show: Boolean) {
        needShowProgressBar = show
        onProgressBarSwitch?.invoke(show)
    }

    internal var onProgressBarSwitch: ((Boolean) -> Unit)? = null
}
