/*
 * Turns off accessibility for chosen views: callers build an AccessibilityConfig, usually through
 * the inline build block, then pass it to configAccessibility. That method hides each listed view
 * from accessibility services and replaces its delegate.
 */
package com.didi.sdk.tools.utils.accessibility

import android.view.View
import kotlin.jvm.JvmStatic

object AccessibilityHelper {
    
    @JvmStatic
    fun configAccessibility(config: AccessibilityConfig) {
        if (config.disabledViews.isEmpty())
            return
        for (v in config.disabledViews) {
            disabledViewAccessibility(v)
        }
        
    }
    
    class AccessibilityConfig private constructor(val disabledViews: List<View>) {
        
        class Builder {
            var disabledViews: List<View> = listOf()
            fun build(): AccessibilityConfig {
                return AccessibilityConfig(disabledViews)
            }
            
        }
        
        companion object {
            /**
             * The block starts from a fresh Builder whose list is empty, so a block that never
             * sets disabledViews yields a config that changes nothing.
             */
            inline fun build(block: Builder.() -> Unit): AccessibilityConfig {
                return Builder().apply(block).build()
            }
        }
    }
    
    private fun disabledViewAccessibility(view: View) {
        view.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        // Any delegate the view already had is overwritten rather than wrapped.
        view.accessibilityDelegate = AccessibilityDelegateWrapper(View.AccessibilityDelegate())
        
    }
}
