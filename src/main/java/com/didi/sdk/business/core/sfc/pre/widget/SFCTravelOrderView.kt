package com.didi.sdk.business.core.sfc.pre.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.core.sfc.pre.model.SFCTravelBeforeDetailInfo

/** The passengers' orders of a travel, one row each; the selected order's row is bold. */
class SFCTravelOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The route the rows belong to. */
    var routeId: String? = null
        private set

    init {
        orientation = VERTICAL
    }

    fun setData(orders: List<SFCTravelBeforeDetailInfo.OrderInfo>?, selectedIndex: Int, routeId: String?) {
        this.routeId = routeId
        removeAllViews()
        orders?.forEachIndexed { index, order ->
            val row = TextView(context)
            row.text = listOfNotNull(
                order.departureTime,
                "${order.fromName.orEmpty()} → ${order.toName.orEmpty()}",
                order.passengerName,
                order.price
            ).filter { it.isNotEmpty() }.joinToString("  ")
            row.tag = order.oid
            if (index == selectedIndex) {
                row.setTypeface(row.typeface, Typeface.BOLD)
            }
            addView(row)
        }
    }
}
