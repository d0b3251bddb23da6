package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.commute.ICommuteItemContract
import com.sdk.poibase.AddressParam

/** One section of the commute page: adds its views to the page's list and may load its data. */
abstract class BaseCommuteContainer(protected val hostActivity: ICommuteItemContract.ICommuteActivity) {

    protected var addressParam: AddressParam<*, *>? = null

    open fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        this.addressParam = addressParam
    }

    /** Starts loading the section's data; true when a load was started. */
    open fun onLoadData(): Boolean = false
}
