package com.didi.sdk.business.core.sfc.modifytravel.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.chooseorder.model.MoreMenu
import com.didi.sdk.tools.widgets.NetImageView
import me.drakeet.multitype.ItemViewBinder

/** One cell of the "more" menu: its icon and title; a tap hands the menu to [onClick]. */
class MoreMenuItemBinder(private val onClick: (MoreMenu) -> Unit) :
    ItemViewBinder<MoreMenu, MoreMenuItemBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: NetImageView = view.findViewById(R.id.more_menu_icon)
        val title: TextView = view.findViewById(R.id.more_menu_title)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.hh_sfc_layout_more_menu_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MoreMenu) {
        holder.icon.setImageUrl(item.icon)
        holder.title.text = item.title
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
