/*
 * Binds the drop-off card of an RpcPoi into a RecyclerView header row with a title and an optional
 * coloured content line. setItem reads extend_info.dropOffCardInfo. cardTop fills the title text
 * and colour. cardBottom either hides the content view or builds a SpannableString whose colour
 * ranges come from its attributes, and that string is then set on the view.
 */
package com.sdk.address.address.confirm.destination.card

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sdk.address.R
import com.sdk.address.util.ColorUtil
import com.sdk.poibase.model.RpcPoi

class DestinationHeadViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.destination_guide_head_item_layout, parent, false))
{
    private val headerTv: TextView = itemView.findViewById(R.id.destination_guide_head_title)
    private val contentTv: TextView = itemView.findViewById(R.id.destination_guide_head_content)

    fun setItem(mHeadData: RpcPoi?)
    {
        // If the item, extend_info or dropOffCardInfo is null, neither view is touched, so the row
        // keeps whatever an earlier bind of this holder set.
        mHeadData?.extend_info?.dropOffCardInfo?.run {
            /**
             * 头部
             */
            this.cardTop?.run {
                headerTv.text = this.content
                ColorUtil.setTextColor(headerTv, this.contentColor)
            }

            /**
             * 底部
             */
            if (this.cardBottom == null || TextUtils.isEmpty(this.cardBottom?.content))
            {
                // GONE rather than INVISIBLE, so an empty bottom line takes no space.
                contentTv.visibility = View.GONE
            } else
            {
                contentTv.visibility = View.VISIBLE
                val content = this.cardBottom?.content
                val contentAttributes = this.cardBottom?.contentattribute
                val spannableString = SpannableString(content)
                contentAttributes?.forEach { it ->
                    it?.run {
                        // Attributes whose colour fails matchColor are skipped, which leaves that
                        // range without a colour span.
                        if (ColorUtil.matchColor(this.color))
                        {
                            // ColorUtil.post runs the block at once, so the span is set before the
                            // text is assigned below.
                            ColorUtil.post {
                                // Each attribute colours the range from location up to location +
                                // length, with the end excluded; for example, location 2 and
                                // length 3 colour characters 2 to 4.
                                spannableString.setSpan(ForegroundColorSpan(Color.parseColor(this.color)), this.location, this.location + this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                        }
                    }
                }
                contentTv.text = spannableString
            }
        }
    }

}
