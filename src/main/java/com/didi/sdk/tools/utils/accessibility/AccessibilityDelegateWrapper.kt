package com.didi.sdk.tools.utils.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo

/**
 * Keeps a view out of accessibility services: it sends no accessibility events, performs no
 * accessibility actions and reports itself as not important; everything else goes to [delegate].
 */
class AccessibilityDelegateWrapper(private val delegate: View.AccessibilityDelegate) : View.AccessibilityDelegate() {

    override fun sendAccessibilityEvent(host: View, eventType: Int) {
        // swallowed: a disabled view announces nothing
    }

    override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
        // swallowed as well
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
        delegate.onInitializeAccessibilityNodeInfo(host, info)
        info.isImportantForAccessibility = false
        info.isFocusable = false
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean = false

    override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) =
        delegate.onPopulateAccessibilityEvent(host, event)

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) =
        delegate.onInitializeAccessibilityEvent(host, event)
}
