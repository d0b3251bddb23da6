package com.didi.sdk.tools.utils.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

/** Anti-cheat: the given views ignore clicks made through accessibility services (auto-grab tools); taps still work. */
object ViewDisabler {

    class Config(val views: List<View>) {
        class Builder {
            private var views: List<View> = emptyList()

            fun setViews(views: List<View>): Builder = apply { this.views = views }

            fun build(): Config = Config(views)
        }
    }

    @JvmStatic
    fun disable(config: Config) {
        for (view in config.views) {
            view.accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean =
                    action != AccessibilityNodeInfo.ACTION_CLICK && super.performAccessibilityAction(host, action, args)
            }
        }
    }
}
