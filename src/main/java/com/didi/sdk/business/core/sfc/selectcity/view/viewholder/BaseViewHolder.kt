package com.didi.sdk.business.core.sfc.selectcity.view.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the select-city list; [bind] shows one [ItemData]. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(itemData: ItemData?, position: Int)

    /** What a row shows: its type and the model the holder reads. */
    open class ItemData(val type: Int, val data: Any?)

    companion object {
        const val TYPE_AROUND_CITY = 1
        const val TYPE_CITY_HEADER = 2
        const val TYPE_CITY = 3
    }
}
