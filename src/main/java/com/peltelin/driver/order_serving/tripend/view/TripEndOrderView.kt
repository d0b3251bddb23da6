/*
 * Inflates a layout and fills its inner container with one TripEndOrderCardItemView per order.
 * initTripEndOrderView rebuilds that container from a given list. bindOrder reads the list from
 * the hosting TripEndActivity's presenter, reorders it, and passes it on.
 */
package com.peltelin.driver.order_serving.tripend.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import com.peltelin.driver.R
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo
import com.peltelin.driver.util.DisplayUtil

class TripEndOrderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Cards are added to and removed from this inner container, never from this view itself.
     */
    private val rootView: LinearLayout

    init {
        // With attachToRoot set to true, the inflated layout becomes a child of this view, so
        // findViewById can find the container just after.
        LayoutInflater.from(context).inflate(R.layout.hh_trip_end_order_view, this as ViewGroup, true)
        rootView = findViewById(R.id.trip_end_order_layout)
    }

    fun initTripEndOrderView(orderList: List<TripEndOrderInfo>?, omegaPageType: String,
                             customerLink: String?, travelId: String?) {
        // A null or empty list leaves the container with no cards.
        if (orderList == null || orderList.isEmpty()) {
            rootView.removeAllViews()
            return
        }

        // Cards from an earlier call are cleared before the new ones are added.
        rootView.removeAllViews()
        for (orderInfo in orderList) {
            val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Every card, including the last one, gets a 10dp gap below it.
            layoutParams.bottomMargin = DisplayUtil.dp2px(10f)
            val itemView = TripEndOrderCardItemView(orderInfo, context)
            // Each card gets its omega params and customer link before it is added to the
            // container.
            itemView.initOmegaParams(omegaPageType, travelId)
            itemView.customerLink = customerLink
            rootView.addView(itemView, layoutParams)
        }
    }

    /**
     * Cards of the orders of the trip end page this view sits on, as its trip end info holds them
     * (orderId, the page's main order, first).
     */
    fun bindOrder(orderId: String?, omegaPageType: String, customerLink: String?, travelId: String?) {
        // If the context isn't a TripEndActivity, or any link in this chain is null, detail is
        // null, and the call below clears all cards.
        val detail = (context as? TripEndActivity)?.presenter?.tripEndInfo?.detail
        // sortedBy is stable: the order whose oid matches gets key 0 and moves first, and the rest
        // keep their order, e.g. [A, B, C] with orderId B gives [B, A, C]. If nothing matches, the
        // order is unchanged.
        initTripEndOrderView(detail?.allOrders?.sortedBy { if (it.oid == orderId) 0 else 1 },
                omegaPageType, customerLink, travelId)
    }
}
