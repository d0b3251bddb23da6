package com.didi.sdk.business.core.sfc.home.widget.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import model.ConfirmOptions
import me.drakeet.multitype.ItemViewBinder

/** One car to pick: its name, shown as picked or not; a tap hands the car to [onClick]. */
class CarItemViewBinder(private val onClick: (ConfirmOptions.CarOption) -> Unit) :
    ItemViewBinder<ConfirmOptions.CarOption, CarItemViewBinder.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.hh_sfc_layout_confirm_option_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: ConfirmOptions.CarOption) {
        holder.text.text = item.carItem.name
        holder.text.isSelected = item.isSelected
        holder.text.setOnClickListener { onClick(item) }
    }
}
