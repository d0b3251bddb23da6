package com.didi.sdk.foundation.hybrid.view

import android.content.Context
import android.util.AttributeSet
import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.container.FusionWebView
import com.didi.sdk.foundation.hybrid.module.VoiceBridgeModule

/**
 * The web view of a HybridFragment: the container's FusionWebView that also says whether its
 * page shows the loading progress bar.
 */
open class HybridWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FusionWebView(context, attrs), HybridContainer {

    init {
        // The driver pages' customer-service voice.
        FusionEngine.registerModule(VoiceBridgeModule.NAME, VoiceBridgeModule::class.java)
    }

    var needShowProgressBar: Boolean = true
        private set

    /** False hides the progress bar of the page at once and while it loads. */
    fun setNeedShowProgressBar(show: Boolean) {
        needShowProgressBar = show
        onProgressBarSwitch?.invoke(show)
    }

    internal var onProgressBarSwitch: ((Boolean) -> Unit)? = null
}
