package com.didi.sdk.business.core.msg.api.hundredtwentytwotbrzim

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.msg.api.model.HomeMsg

/**
 * A message card made by ICardFactory.
 */
abstract class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(msg: HomeMsg)
}
