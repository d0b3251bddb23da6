/*
 * Shows one HookInfoBoom.PrivilegeInfo as a RecyclerView row through a multitype ItemViewBinder:
 * onCreateViewHolder inflates the row binding, and onBindViewHolder fills its title, highlighted
 * content and tags from the item.
 */
package com.didi.sdk.business.core.carstatus.intercept.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.carstatus.R
import com.didi.sdk.business.core.carstatus.api.boom.model.HookInfoBoom
import com.didi.sdk.business.core.carstatus.databinding.HhCarstatusOrderBoomPrivilegeItemBinding
import com.didi.sdk.foundation.tools.ResUtils
import com.didi.sdk.tools.utils.StringUtils
import me.drakeet.multitype.ItemViewBinder

class PrivilegeViewHolder : ItemViewBinder<HookInfoBoom.PrivilegeInfo, PrivilegeViewHolder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Passes false for attaching, because RecyclerView adds the row to its parent itself.
        return ViewHolder(HhCarstatusOrderBoomPrivilegeItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HookInfoBoom.PrivilegeInfo) {
        holder.binding.apply {
            tvTitle.text = item.title
            // The content goes through StringUtils.highlight with 24, the shared color and true
            // before ResUtils sets it on the view.
            ResUtils.setText(tvContent, StringUtils.highlight(item.content, 24, HIGHLIGHT_COLOR, true))
            tagLayout.setTags(item.tags)
        }
    }

    /**
     * Keeps the binding so each bind reaches its views directly.
     */
    class ViewHolder(val binding: HhCarstatusOrderBoomPrivilegeItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object{
        /**
         * Resolved once, when the companion initializes, and shared by every bind.
         */
        private val HIGHLIGHT_COLOR = ResUtils.getColor(R.color.color_FA6528)
    }
}
