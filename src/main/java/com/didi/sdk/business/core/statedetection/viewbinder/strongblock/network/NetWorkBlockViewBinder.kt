/*
 * Shows a no-network card in a multitype RecyclerView list and gives a button that leads toward
 * network settings. Binding fills the title and content from the StateDetectNoNet item and sends a
 * tracking event with fixed codes. It wires the button to startNetBlockActivity, then logs a click
 * event labelled with the settings text.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.network

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ActivityStackHelper
import com.didi.sdk.business.core.statedetection.data.StateDetectNoNet
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemNoNetLayoutBinding
import com.didi.sdk.business.core.statedetection.tracker.MsgTracker
import com.didi.sdk.tools.utils.ActivityChecker
import me.drakeet.multitype.ItemViewBinder

/**
 * 网络无网
 */
internal class NetWorkBlockViewBinder : ItemViewBinder<StateDetectNoNet, NetWorkBlockViewBinder.ViewHolder>() {

    class ViewHolder constructor(val binding: HhStateDetectionItemNoNetLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    override fun onCreateViewHolder(inflater : LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(HhStateDetectionItemNoNetLayoutBinding.inflate(inflater, parent, false))
    }



    /**
     * Tracking fires on each bind. The click listener is replaced on every bind, so a recycled
     * holder keeps no old listener.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectNoNet) {
        MsgTracker.track(1, 1);
        val binding = holder.binding
        binding.let {
            it.title.text = item.title
            it.content.text = item.content
            it.button.setOnClickListener {
                startNetBlockActivity()
                MsgTracker.track(1, 1, "网络设置");
            }
        }
    }

    /**
     * Takes the app-wide context from ActivityStackHelper instead of a view context, so this
     * binder needs no Context in its constructor.
     */
    private fun startNetBlockActivity() {
        val currentActivity: Context = ActivityStackHelper.getInstance().appContext
        ActivityChecker.startIfNeeded(currentActivity, null)
    }
}
