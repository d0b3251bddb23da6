package com.didi.sdk.business.core.sfc.home.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.sfc.R
import com.didi.sdk.business.core.sfc.home.model.uimodel.SfcUiModel
import me.drakeet.multitype.ItemViewBinder

/** The row shown when the list could not be loaded; its button hands the retry to [onRetry]. */
class ErrorBinder(private val onRetry: () -> Unit) : ItemViewBinder<SfcUiModel.Error, ErrorBinder.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val message: TextView = view.findViewById(R.id.tv_error)
        val retry: View = view.findViewById(R.id.btn_retry)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.hh_sfc_item_error, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: SfcUiModel.Error) {
        if (!item.message.isNullOrEmpty()) holder.message.text = item.message
        holder.retry.setOnClickListener { onRetry() }
    }
}
