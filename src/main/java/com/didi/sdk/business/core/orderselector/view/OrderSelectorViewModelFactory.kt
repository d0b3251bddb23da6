/*
 * Resolves the view model for an order tab: createViewModel looks the tab up in a map that is
 * built lazily on first use and asks that tab's creator for a view model scoped to the given
 * owner, or returns null for a tab with no entry.
 */
package com.didi.sdk.business.core.orderselector.view

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.didi.sdk.business.core.orderselector.constants.OrderTabType
import com.didi.sdk.business.core.orderselector.view.instant_list.InstantOrderListViewModel

class OrderSelectorViewModelFactory {
    // Anonymous creators keep their concrete return type, so lookups yield the specific view model
    private val factories by lazy {
        mapOf(
            OrderTabType.HH_SELECTOR to object : Creator {
                override fun createViewModel(owner: ViewModelStoreOwner): InstantOrderListViewModel {
                    // ViewModelProvider reuses the instance already held in the owner's store, so
                    // repeated calls with the same owner return the same view model.
                    return ViewModelProvider(owner).get(InstantOrderListViewModel::class.java)
                }
            }
        )
    }

    interface Creator {
        /**
         * The override narrows this to InstantOrderListViewModel, so that class must be a subtype
         * of TabViewModel.
         */
        fun createViewModel(owner: ViewModelStoreOwner): OrderSelectorActivity.TabViewModel?
    }

    fun createViewModel(tabType: OrderTabType, owner: ViewModelStoreOwner): InstantOrderListViewModel? {
        return factories[tabType]?.createViewModel(owner)
    }
}
