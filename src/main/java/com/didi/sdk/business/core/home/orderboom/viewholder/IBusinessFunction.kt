package com.didi.sdk.business.core.home.orderboom.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.orderboom.model.PrivilegeListResponse
import com.didi.sdk.foundation.tools.getDimensionPixelSize
import me.drakeet.multitype.ItemViewBinder

/** A place-holder child of a privilege card: an empty gap of the list's spacing, no click. */
class IBusinessFunction :
    ItemViewBinder<PrivilegeListResponse.PrivilegeData.PrivilegeChildItem, IBusinessFunction.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val gap = View(parent.context)
        gap.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, getDimensionPixelSize(R.dimen._8_dp)
        )
        return ViewHolder(gap)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PrivilegeListResponse.PrivilegeData.PrivilegeChildItem) {
        holder.itemView.setOnClickListener(null)
    }
}
