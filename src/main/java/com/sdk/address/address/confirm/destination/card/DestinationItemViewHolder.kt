/*
 * Binds one destination entry into a card row. The display name is always shown. A tag label is
 * shown or hidden depending on whether the entry's extend info has a tag, and when shown its text,
 * colours and border come from that tag. Selection state picks the row background and the name
 * colour. After layout, a posted task caps the name width so the name and a visible label fit on
 * one row. Clicks are forwarded from the inner layout.
 */
package com.sdk.address.address.confirm.destination.card

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.address.util.ColorUtil
import com.sdk.address.util.DimenUtil
import com.sdk.poibase.model.RpcPoiBaseInfoTag

/**
 * The row is inflated with attachToRoot false, because RecyclerView adds the view itself.
 */
class DestinationItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.destination_guidecard_address_item, parent, false)
) {

    private val nameTv: TextView
    private val labelTv: TextView
    private val itemLayout: LinearLayout

    init {
        nameTv = itemView.findViewById(R.id.destination_item_name)
        labelTv = itemView.findViewById(R.id.destination_item_label)
        itemLayout = itemView.findViewById(R.id.destination_item_layout)
    }

    /**
     * On a null address or null poi this returns without touching any view, so the row keeps
     * whatever it showed from its last binding.
     */
    fun setItem(poiAddress: PoiAddress?) {
        if (poiAddress == null || poiAddress.poi == null) {
            return
        }
        nameTv.setText(poiAddress.poi.base_info.displayname)
        if (poiAddress.poi.extend_info != null && poiAddress.poi.extend_info?.recTag != null) {
            labelTv.visibility = View.VISIBLE
            labelTv.setText(poiAddress.poi.extend_info!!.recTag.name)
            ColorUtil.setTextColor(labelTv, poiAddress.poi.extend_info!!.recTag.contentColor)
            // mutate() gives this view its own drawable state, so recolouring it does not change
            // other views that share the same background resource.
            val background = labelTv.background.mutate() as GradientDrawable
            ColorUtil.setDrawableColor(background, poiAddress.poi.extend_info!!.recTag.backgroundColor)
            ColorUtil.setDrawableBorder(
                background,
                poiAddress.poi.extend_info!!.recTag.borderWidth.toInt(),
                poiAddress.poi.extend_info!!.recTag.borderColor
            )
            labelTv.background = background
        } else {
            // Hiding the label in this branch keeps a recycled row from showing the previous
            // entry's tag.
            labelTv.visibility = View.GONE
        }

        // Both branches set the background and the name colour, so a recycled row never carries
        // over the other state.
        if (poiAddress.isSelected) {
            itemLayout.setBackgroundResource(R.drawable.destination_point_guidecard_subpoi_item_selected_bg)
            nameTv.setTextColor(Color.parseColor("#FF00AA"))
        } else {
            itemLayout.setBackgroundResource(R.drawable.destination_guide_card_item_bg)
            nameTv.setTextColor(Color.parseColor("#000000"))
        }

        val poi = poiAddress.poi
        // Once laid out, limit the name's width so it leaves room for the visible label
        nameTv.post(object : Runnable {
            override fun run() {
                val maxWidth = itemLayout.width
                val marginRight = DimenUtil.dp2px(itemView.context, 34f)
                val label: RpcPoiBaseInfoTag? = null
                // The tag only narrows the name when the label was actually shown; otherwise no
                // width is reserved and the name's max width is reset.
                val finalLabel = if (poi.extend_info != null && poi.extend_info?.recTag != null) {
                    if (labelTv.visibility == View.VISIBLE) {
                        poi.extend_info!!.recTag
                    } else {
                        label
                    }
                } else {
                    label
                }
                if (finalLabel != null) {
                    try {
                        val labelWidth = labelTv.paint.measureText(finalLabel.name)
                        // Example: with a 600px row, label text measuring 120px and 34dp equal to
                        // 68px at density 2, the name is capped at 412px.
                        nameTv.maxWidth = maxWidth - labelWidth.toInt() - marginRight
                    } catch (ignored: Exception) {
                    }
                } else {
                    // Clearing the cap here undoes a limit set when this holder last showed a
                    // labelled entry.
                    nameTv.maxWidth = Int.MAX_VALUE
                }
            }
        })
    }

    /**
     * The listener is attached to the inner layout, not to itemView, and passing null removes it.
     */
    fun setOnItemClickListener(onClickListener: View.OnClickListener?) {
        itemLayout.setOnClickListener(onClickListener)
    }
}
