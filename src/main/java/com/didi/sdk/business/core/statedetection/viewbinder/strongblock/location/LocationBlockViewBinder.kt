/*
 * Shows a state-detection item in a multitype RecyclerView list: a title, content text and an
 * always-visible solid button. onCreateViewHolder inflates the view-binding layout, and
 * onBindViewHolder fills it from a StrongInfo and wires the button click. A report is sent on each
 * bind and again on each click.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.report.StateDetectReporter
import com.didi.sdk.tools.utils.ActivityChecker
import me.drakeet.multitype.ItemViewBinder

class LocationBlockViewBinder : ItemViewBinder<StateDetectBean.StrongInfo, LocationBlockViewBinder.ViewHolder>() {
    class ViewHolder(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        /**
         * The parent is passed only for layout params; attach stays false because RecyclerView
         * adds item views itself.
         */
        return ViewHolder(
            HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectBean.StrongInfo) {
        // Runs on every bind, so scrolling an item back into view reports it again.
        StateDetectReporter.report(1, item.type)
        with(holder.binding) {
            title.text = item.title
            content.text = item.content

            button.apply {
                // Visibility, text color and background are set on every bind, so a recycled
                // holder never keeps an earlier look.
                visibility = View.VISIBLE
                setTextColor(button.resources.getColor(R.color.white))
                // A null button or null text leaves the label empty.
                text = item.button?.text
                setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
                setOnClickListener {
                    ActivityChecker.check(ActivityStackHelper.getInstance().appContext, null)
                    // Sends the button text, or an empty string when the button or its text is
                    // null.
                    StateDetectReporter.report(
                        1,
                        item.type,
                        item.button?.text ?: ""
                    )
                }
            }
        }
    }
}
