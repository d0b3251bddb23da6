/*
 * Builds the fragment for an order tab: createFragment looks the tab up in a map that is built
 * lazily on first use and calls that tab's creator, which gives a new instance per call, or
 * returns null for a tab with no entry.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListFragment

class OrderSelectorFragmentFactory {
    // Anonymous creators keep their concrete return type, so lookups yield the specific fragment
    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : Creator {
                override fun create(): InstantOrderListFragment {
                    return InstantOrderListFragment()
                }
            }
        )
    }

    interface Creator {
        fun create(): Fragment
    }

    /**
     * A creator with a different concrete type would widen the map's value type to Creator, and
     * this return type would then stop compiling.
     */
    fun createFragment(tabType: OrderTabType): InstantOrderListFragment? {
        return factories[tabType]?.create()
    }
}
