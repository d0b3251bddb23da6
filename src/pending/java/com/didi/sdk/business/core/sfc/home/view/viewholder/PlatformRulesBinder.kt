/*
 * Binds platform-rules rows of a multitype list. The holder's item view is a HomePlatformRulesView
 * built in code instead of inflated from a layout. Each bind hands the row's rules straight to
 * that view, with no check for unchanged data.
 */
package com.didi.sdk.business.core.sfc.home.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.home.model.uimodel.ListType
import com.didi.sdk.business.core.sfc.home.view.component.HomePlatformRulesView
import me.drakeet.multitype.ItemViewBinder

class PlatformRulesBinder : ItemViewBinder<ListType.PlatformRules, PlatformRulesBinder.PlatformRulesViewHolder>() {
    class PlatformRulesViewHolder(view: HomePlatformRulesView) : RecyclerView.ViewHolder(view) {

        private val rulesView = view
        fun bind(data: ListType.PlatformRules) {
            rulesView.setData(data.rules)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlatformRulesViewHolder {
        // The view is created from the parent's context, and the inflater is not used.
        return PlatformRulesViewHolder(HomePlatformRulesView(parent.context))
    }

    override fun onBindViewHolder(holder: PlatformRulesViewHolder, item: ListType.PlatformRules) {
        holder.bind(item)
    }
}
