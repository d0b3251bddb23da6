package com.didi.sdk.business.core.sfc.selectcity.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.Address
import me.drakeet.multitype.ItemViewBinder

/** One city of a grid of cities: its name. */
class AddressViewBinder : ItemViewBinder<Address, AddressViewBinder.ViewHolder>() {

    class ViewHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.hh_sfc_layout_address_item, parent, false) as TextView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Address) {
        holder.name.text = item.name
    }
}
