package com.didi.sdk.business.core.sfc.home.widget.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import model.ConfirmOptions
import me.drakeet.multitype.ItemViewBinder

/**
 * One seat count to pick. The first [disabledCount] counts (seats already taken) can't be picked;
 * a tap on another hands it to [onClick].
 */
class SeatItemViewBinder(private val disabledCount: Int, private val onClick: (ConfirmOptions.SeatOption) -> Unit) :
    ItemViewBinder<ConfirmOptions.SeatOption, SeatItemViewBinder.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.hh_sfc_layout_confirm_option_item, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: ConfirmOptions.SeatOption) {
        holder.text.text = item.seatCount.toString()
        holder.text.isSelected = item.isSelected
        val enabled = item.seatCount > disabledCount
        holder.text.isEnabled = enabled
        if (enabled) {
            holder.text.setOnClickListener { onClick(item) }
        } else {
            holder.text.setOnClickListener(null)
        }
    }
}
