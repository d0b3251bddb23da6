/*
 * Supplies a fixed list to the picker: getData ignores the list it receives and returns the one
 * given at construction, which is how refreshData replaces the dialog's items.
 */
package com.didi.sdk.business.core.orderselector.view.widgets.hundredtwentytwotbrzim

import com.didi.sdk.business.core.orderselector.model.OrderSelectorSortType
import com.didi.sdk.view.picker.IPickerDataInject

internal class RefreshDataInject(private val data: List<OrderSelectorSortType>) : IPickerDataInject<OrderSelectorSortType> {
    override fun getData(pickerData: List<OrderSelectorSortType>): List<OrderSelectorSortType> {
        return data
    }
}
