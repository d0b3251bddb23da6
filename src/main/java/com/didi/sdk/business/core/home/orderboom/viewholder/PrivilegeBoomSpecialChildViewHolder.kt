/*
 * Renders a privilege child item whose type is 2 as a card in a MultiType list: the bind step
 * fills the title, icon, subtitle and tag layout, then rebuilds a vertical stack of description
 * rows from scratch. It also attaches a click handler that first reports the item to the callback
 * given at construction and then opens the item's jump URL in an H5 page.
 */
package com.didi.sdk.business.core.home.orderboom.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.databinding.HhHomeLayoutPrivilegeChildBoomSpecialItemBinding
import com.didi.sdk.business.core.home.databinding.HhHomeLayoutPrivilegeTagBinding
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.StringUtils

import me.drakeet.multitype.ItemViewBinder

/**
 * type =2
 */
internal class PrivilegeBoomSpecialChildViewHolder(private val clickCallback: (item: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) -> Unit) :
    ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem, PrivilegeBoomSpecialChildViewHolder.ViewHolder>() {

    companion object

    class ViewHolder(val binding: HhHomeLayoutPrivilegeChildBoomSpecialItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = HhHomeLayoutPrivilegeChildBoomSpecialItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) {
        holder.binding.apply {
            tvTitle.text = item.title
            nivOrderCategoryIcon.load(item.icon)
            tvSubtitle.text = item.subtitle
            tagLayout.setTags(item.tags)
            // Recycled holders still carry the rows added for a previous item, so clearing them
            // first keeps rows from piling up across binds.
            llContainer.removeAllViews()
            // The count of rows still to add decides the margin; with three descriptions the first
            // two see 3 and 2 and get the margin, while the last sees 1 and keeps default layout
            // params. Null descriptions give 0 and add no rows.
            var tagSize = item.descriptions?.size ?: 0;
            item.descriptions?.forEachIndexed { _, s ->
                HhHomeLayoutPrivilegeTagBinding.inflate(LayoutInflater.from(holder.itemView.context)).apply {
                    tvTag.text = s
                    // every line but the last gets a bottom margin
                    if (tagSize > 1) {
                        root.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen._8_dp)
                        }
                    }
                    tagSize--
                }.also {
                    llContainer.addView(it.root)
                }
            }
            // The listener is replaced on each bind, so it always refers to the item currently
            // shown.
            root.setOnClickListener {
                clickCallback(item)
                // The callback runs on every click, but navigation happens only when the item has
                // a non-empty jump URL.
                if (!StringUtils.isEmpty(item.jumpUrl)) {
                    H5Navigator.getInstance().openUrl(holder.itemView.context, item.jumpUrl ?: "")
                }
            }
        }
    }

}
