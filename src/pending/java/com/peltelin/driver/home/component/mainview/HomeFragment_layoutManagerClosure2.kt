/*
 * Builds a new vertical, non-reversed KfLinearLayoutManager on each call, reading the fragment's
 * context at call time rather than when this object is created.
 */
package com.peltelin.driver.home.component.mainview

import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager

class HomeFragment_layoutManagerClosure2(private val fragment: HomeFragment) : () -> KfLinearLayoutManager {
    override fun invoke(): KfLinearLayoutManager {
        return KfLinearLayoutManager(fragment.context, RecyclerView.VERTICAL, false)
    }
}
