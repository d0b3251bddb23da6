/*
 * Shows one payment channel as a row with an icon, a name and a checkbox inflated into this frame.
 * setData draws the model and wires the row and the checkbox to report the channel id on click.
 * update redraws the same fields but leaves the click handlers that setData set.
 */
package com.kf.universal.auth.feature.verify.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.kf.universal.pay.biz.model.UniversalPayItemModel
import com.kf.universal.pay.onecar.R

class ThirdChannelItemView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleRes: Int = 0
) : FrameLayout(context, attr, defStyleRes) {

    /**
     * Passing this as the root attaches the layout as a child, which is what lets the findViewById
     * lookups below find their views.
     */
    private val mView: View =
            LayoutInflater.from(context).inflate(R.layout.third_channel_item, this)
    private val mChannelIcon = mView.findViewById<ImageView>(R.id.iv_channel_icon)
    private val mChannelContent = mView.findViewById<TextView>(R.id.tv_channel_content)
    private val mChannelCheck = mView.findViewById<CheckBox>(R.id.cb_channel_arrow)

    fun setData(itemModel: UniversalPayItemModel?, checkCallBack: ((pos: Int) -> Unit)) {
        Glide.with(context).load(itemModel?.iconURL).into(mChannelIcon)
        mChannelContent.text = itemModel?.name
        // A null model or any selected value other than 1 leaves the box unchecked.
        mChannelCheck.isChecked = itemModel?.selected == 1
        setOnClickListener {
            mChannelCheck.isChecked = true
            // A click always checks the box and never unchecks it. The id is reported as -1 when
            // the model or its id is null.
            checkCallBack(itemModel?.id ?: -1)
        }
        // A clickable CheckBox handles its own taps, so the row listener never sees them. Forcing
        // the box checked after its own toggle keeps a second tap from clearing it.
        mChannelCheck.setOnClickListener {
            mChannelCheck.isChecked = true
            checkCallBack(itemModel?.id ?: -1)
        }

    }

    /**
     * The click handlers still report the id of the model given to setData, not this one.
     */
    fun update(model: UniversalPayItemModel?) {
        Glide.with(context).load(model?.iconURL).into(mChannelIcon)
        mChannelContent.text = model?.name
        mChannelCheck.isChecked = model?.selected == 1
    }
}
