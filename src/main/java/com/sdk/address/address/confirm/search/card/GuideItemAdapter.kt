package com.sdk.address.address.confirm.search.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.poibase.model.RpcPoi

/** The guide places under the confirm card: one row a place (name and address); a tap hands the place on. */
class GuideItemAdapter : RecyclerView.Adapter<GuideItemAdapter.Holder>() {

    interface ItemClickListener {
        fun onItemClick(poi: RpcPoi)
    }

    private val items = ArrayList<RpcPoi>()
    var itemClickListener: ItemClickListener? = null

    fun setData(pois: List<RpcPoi>?) {
        items.clear()
        pois?.filterTo(items) { it.base_info != null }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.search_guide_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val poi = items[position]
        holder.name.text = poi.base_info.displayname
        holder.address.text = poi.base_info.address
        holder.itemView.setOnClickListener { itemClickListener?.onItemClick(poi) }
    }

    override fun getItemCount(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.search_guide_item_name)
        val address: TextView = view.findViewById(R.id.search_guide_item_address)
    }
}
