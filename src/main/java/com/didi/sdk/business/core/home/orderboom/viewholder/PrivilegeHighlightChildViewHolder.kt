package com.didi.sdk.business.core.home.orderboom.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.databinding.HhHomeLayoutPrivilegeChildCommonItemBinding
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.StringUtils
import me.drakeet.multitype.ItemViewBinder

/**
 * A highlighted child of a privilege card: the common row with its title and subtitle wholly in
 * the highlight colour; a click reports the item and opens its page when it has one.
 */
class PrivilegeHighlightChildViewHolder(
    private val clickCallback: (PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) -> Unit
) : ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem, PrivilegeHighlightChildViewHolder.ViewHolder>() {

    class ViewHolder(val binding: HhHomeLayoutPrivilegeChildCommonItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(HhHomeLayoutPrivilegeChildCommonItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) {
        val color = ResourceUtils.getColor(R.color.color_FA6528)
        holder.binding.tvTag.text = item.tag
        holder.binding.tvTitle.text = item.title
        holder.binding.tvTitle.setTextColor(color)
        holder.binding.tvSubtitle.text = item.subtitle
        holder.binding.tvSubtitle.setTextColor(color)
        holder.binding.root.setOnClickListener {
            clickCallback(item)
            if (!StringUtils.isEmpty(item.jumpUrl)) {
                H5Navigator.getInstance().openUrl(holder.itemView.context, item.jumpUrl ?: "")
            }
        }
    }
}
