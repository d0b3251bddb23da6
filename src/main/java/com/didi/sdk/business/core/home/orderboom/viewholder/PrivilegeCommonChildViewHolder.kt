/*
 * Binds privilege child items for a multitype RecyclerView list. Each row shows the item's tag
 * plus a highlighted title and subtitle, and a tap calls the caller's callback before opening the
 * item's jump URL through H5Navigator. The nested holder keeps the inflated binding, and the
 * companion holds the highlight color.
 */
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
 * 特权子项通用列表项：点击时回调，并在有跳转地址时打开该地址
 */
class  PrivilegeCommonChildViewHolder(
        private val clickCallback: (PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) -> Unit) 
    : ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem, 
        PrivilegeCommonChildViewHolder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return ViewHolder(HhHomeLayoutPrivilegeChildCommonItemBinding
                .inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) {
        holder.binding.tvTag.text = item.tag

        // 设置高亮文本
        holder.binding.tvTitle.text = StringUtils.highlightText(item.title, 24, HIGHLIGHT_COLOR, true)
        holder.binding.tvSubtitle.text = StringUtils.highlightText(item.subtitle, 24, HIGHLIGHT_COLOR, true)

        // The listener is replaced on every bind, so a recycled row reports its current item.
        holder.binding.root.setOnClickListener {
            clickCallback.invoke(item)
            // The callback runs on every tap, but navigation only happens when jumpUrl is
            // non-empty.
            if (!StringUtils.isEmpty(item.jumpUrl)) {
                H5Navigator.getInstance().openUrl(holder.itemView.context, item.jumpUrl ?: "")
            }
        }
    }

    class ViewHolder(val binding: HhHomeLayoutPrivilegeChildCommonItemBinding) 
        : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Resolved once when the companion initializes and shared by all rows.
         */
        private val HIGHLIGHT_COLOR = ResourceUtils.getColor(R.color.color_FA6528)
    }
}
