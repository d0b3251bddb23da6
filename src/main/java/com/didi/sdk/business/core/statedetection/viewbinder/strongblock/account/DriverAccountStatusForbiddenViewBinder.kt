/*
 * Shows one account-forbidden strong-block item in a multitype RecyclerView list. It fills the
 * title and content, and shows an optional action button that opens an H5 page. Each bind and each
 * button click is reported to StateDetectTracker.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.account

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppInfo
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTracker
import com.didi.sdk.tools.utils.StringUtils
import me.drakeet.multitype.ItemViewBinder

/**
 * mContext is kept for the binder's lifetime and used only to open the button's H5 page.
 */
internal class DriverAccountStatusForbiddenViewBinder(private val mContext: Context) :
    ItemViewBinder<StateDetectBean.StrongInfo, DriverAccountStatusForbiddenViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return ViewHolder(
            HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectBean.StrongInfo) {
        // Exposure is reported on every bind, so an item scrolled off and back is reported again.
        StateDetectTracker.report(1, item.code)
        holder.binding.let {
            it.title.text = item.title
            it.content.text = StringUtils.format(item.content, AppInfo.instance().displayName())
            // The action button is shown only when the block provides a button text
            if (!TextUtils.isEmpty(item.button?.text)) {
                it.button.visibility = View.VISIBLE
                it.button.setTextColor(
                    it.button.resources.getColor(R.color.color_333333)
                )
                it.button.text = item.button?.text
                it.button.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_stroke_button)
                // The listener is replaced on every bind, so a recycled holder's click always
                // refers to the item it now shows.
                it.button.setOnClickListener {
                    // With an empty or null url, nothing opens, but the click is still reported
                    // below.
                    if (!TextUtils.isEmpty(item.button?.url)) {
                        item.button?.url?.let { url ->
                            H5Navigator.instance().open(
                                mContext,
                                url
                            )
                        }
                    }
                    // A null button text is reported as an empty string.
                    StateDetectTracker.reportAction(
                        1, item.code,
                        item.button?.text ?: ""
                    )

                }
            } else {
                // This must be set explicitly because a recycled holder may still be VISIBLE from
                // an earlier item.
                it.button.visibility = View.GONE
            }
        }
    }

    class ViewHolder(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
