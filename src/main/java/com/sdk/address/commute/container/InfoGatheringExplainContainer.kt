/*
 * Adds the info-gathering explanation layout to the commute screen, with no data of its own, after
 * the base container has done its own view setup for the given address parameters.
 */
package com.sdk.address.commute.container

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.sdk.address.R
import com.sdk.address.commute.ICommuteItemContract
import com.sdk.poibase.AddressParam

internal class InfoGatheringExplainContainer(hostActivity: ICommuteItemContract.ICommuteActivity) : BaseCommuteContainer(hostActivity) {

    override fun onCreateView(inflate: LayoutInflater, parent: LinearLayout, addressParam: AddressParam<*, *>) {
        super.onCreateView(inflate, parent, addressParam)
        inflate.inflate(R.layout.commute_container_info_gathering_explain, parent)
    }
}
