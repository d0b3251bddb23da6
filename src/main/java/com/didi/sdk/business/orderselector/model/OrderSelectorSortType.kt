package com.didi.sdk.business.orderselector.model

import android.text.TextUtils
import com.didi.sdk.tools.utils.ReflectUtils
import com.didi.sdk.view.picker.PickerString
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only value and name map to JSON keys; index is set by resolve.
 */
data class OrderSelectorSortType(
        @SerializedName("type")
        var value: Int = 0,
        @SerializedName("name")
        var name: String = "",
        var index: Int = 0
) : PickerString(name), Serializable {

    // Fills in the picker text from the name when it is empty (e.g. after deserialization)
    fun resolve(index: Int): OrderSelectorSortType {
        // The picker text is written by reflection into field "mData", so renaming that field
        // breaks this silently.
        if(TextUtils.isEmpty(getPickerText())) ReflectUtils.setField(this, "mData", name)
        // Overwrites index on every call and returns this for chaining.
        this.index = index
        return this
    }
}
