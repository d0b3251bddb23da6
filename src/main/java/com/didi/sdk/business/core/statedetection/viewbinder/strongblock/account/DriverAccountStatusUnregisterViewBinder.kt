/*
 * Binds a StrongInfo item into a multitype RecyclerView list as a card with a title, content and
 * an optional button. The holder only wraps the inflated view binding. Each bind fills the texts
 * and sends a tracking event. It shows a solid button with white text only when the item carries
 * button text. A click opens the button's URL through H5Navigator, using the context given to the
 * constructor, and then tracks the click with the button text.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.account

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.H5Navigator
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectBean.StrongInfo
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.tracker.MsgTracker
import me.drakeet.multitype.ItemViewBinder

internal class DriverAccountStatusUnregisterViewBinder(private val mContext: Context) : ItemViewBinder<StrongInfo, DriverAccountStatusUnregisterViewBinder.ViewHolder>() {

    class ViewHolder constructor(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(inflater : LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(inflater, parent, false))
    }

    /**
     * Runs on every bind, including when a recycled holder is bound again, so the tracking call
     * fires each time the row is shown.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: StrongInfo) {
        MsgTracker.track(1, item.type);
        val binding = holder.binding
        val itemTitle = binding.title
        itemTitle.text = item.title
        val itemContent = binding.content
        itemContent.text = item.content
        val itemBtn= binding.button
        // TextUtils.isEmpty counts null as empty, so a missing button or null text hides it. The
        // else branch must reset the button to GONE for holders reused from an item that showed
        // one.
        if (!TextUtils.isEmpty(item.button?.text)) {
            itemBtn.visibility = View.VISIBLE
            itemBtn.setTextColor(itemBtn.resources.getColor(R.color.white))
            itemBtn.text = item.button?.text
            itemBtn.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
            itemBtn.setOnClickListener {
                // With no URL, the click only records the tracking event.
                item.button?.url?.apply {
                    H5Navigator.getInstance().open(mContext, this)
                }
                // An empty string takes the place of null button text in the click event.
                MsgTracker.track(1, item.type, item.button?.text?:"");
            }
        } else {
            itemBtn.visibility = View.GONE
        }
    }

}
