package com.didi.sdk.business.core.sfc.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.uimodel.SfcUiModel
import me.drakeet.multitype.ItemViewBinder

/** The gap between two passenger cards. */
class DividerBinder : ItemViewBinder<SfcUiModel.Divider, DividerBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.hh_sfc_item_divider, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SfcUiModel.Divider) {
    }
}
