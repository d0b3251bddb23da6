/*
 * Binds one search result, a PoiAddress, into a recycled list row: the constructor inflates the
 * row and finds its views, then setItem fills them on each bind. setItem writes the display name,
 * shows or hides a tag label styled from the poi's recTag, and picks selected or unselected
 * colours. It then posts a task that caps the name width from measured sizes. setMarginBottom and
 * setOnItemClickListener act on the same row container.
 */
package com.sdk.address.address.confirm.search.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.address.address.confirm.destination.card.PoiAddress
import com.sdk.address.util.ColorUtil
import com.sdk.address.util.DimenUtil

class SearchItemViewHolder : RecyclerView.ViewHolder {
    private val nameTv: TextView
    private val labelTv: TextView
    private val itemLayout: LinearLayout

    constructor(parent: ViewGroup) : super(
        LayoutInflater.from(parent.context).inflate(R.layout.search_guidecard_address_item, parent, false)
    ) {
        nameTv = itemView.findViewById<View>(R.id.search_item_name) as TextView
        labelTv = itemView.findViewById<View>(R.id.search_item_label) as TextView
        itemLayout = itemView.findViewById<View>(R.id.search_item_layout) as LinearLayout
    }

    /**
     * A null address or null poi returns before any view is touched, so the row keeps whatever the
     * previous bind wrote.
     */
    fun setItem(poiAddress: PoiAddress?) {
        if (poiAddress == null) {
            return
        }
        val poi = poiAddress.poi ?: return
        nameTv.text = poi.base_info.displayname

        if (poi.extend_info?.recTag != null) {
            labelTv.visibility = View.VISIBLE
            labelTv.text = poi.extend_info.recTag.name
            ColorUtil.setTextColor(labelTv, poi.extend_info.recTag.contentColor)
            // The cast needs the label's background to be a GradientDrawable; mutate() gives this
            // label its own copy before the fill and border are changed.
            val bgDrawable = labelTv.background.mutate() as GradientDrawable
            ColorUtil.setFillColor(bgDrawable, poi.extend_info.recTag.backgroundColor)
            ColorUtil.setBorder(bgDrawable, poi.extend_info.recTag.borderWidth.toInt(), poi.extend_info.recTag.borderColor)
            labelTv.background = bgDrawable
        } else {
            labelTv.visibility = View.GONE
        }

        // Both branches set the background and the text colour, so a reused row never keeps the
        // other state's look.
        if (poiAddress.isSelected) {
            itemLayout.setBackgroundResource(R.drawable.destination_point_guidecard_subpoi_item_selected_bg)
            nameTv.setTextColor(Color.parseColor("#1586F0"))
        } else {
            itemLayout.setBackgroundResource(R.drawable.destination_guide_card_item_bg)
            nameTv.setTextColor(Color.parseColor("#000D33"))
        }

        // Limit the name width so the label fits next to it once the layout is measured
        nameTv.post(object : Runnable {
            override fun run() {
                val layoutWidth = itemLayout.getWidth()
                val diff = DimenUtil.dip2px(itemView.context, 34f)
                // Reads the label's current visibility, so a hidden label leaves maxWidth
                // unchanged.
                val recTag = poi.extend_info?.recTag?.takeIf { labelTv.visibility == View.VISIBLE }
                if (recTag != null) {
                    try {
                        val labelWidth = labelTv.paint.measureText(recTag.name).toInt()
                        nameTv.maxWidth = layoutWidth - labelWidth - diff
                    } catch (e: Exception) {
                    }
                }
            }
        })
    }

    fun setMarginBottom(marginBottom: Float) {
        // The cast requires itemLayout's parent to supply LinearLayout.LayoutParams, and toInt
        // truncates, so 12.7 becomes 12.
        val param = itemLayout.layoutParams as LinearLayout.LayoutParams
        param.bottomMargin = marginBottom.toInt()
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnItemClickListener(onClickListener: View.OnClickListener?) {
        itemLayout.setOnClickListener(onClickListener)
    }
}
