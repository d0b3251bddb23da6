package com.peltelin.driver.order_serving.serving.component.serial.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.didi.sdk.business.broadorder.view.view.SerialOrderCardOrdinaryAreaView
import com.didi.sdk.business.broadorder.view.view.SerialOrderPriceInfoAreaView
import com.didi.sdk.business.core.broadorder.model.BroadOrder

/** The serial order's card: its price, then its distance, start and end rows. */
class SerialOrderCardView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val priceArea = SerialOrderPriceInfoAreaView(context)
    private val addressArea = SerialOrderCardOrdinaryAreaView(context)

    init {
        orientation = VERTICAL
        addView(priceArea)
        addView(addressArea)
    }

    fun showZhiPaiView(order: BroadOrder) {
        priceArea.setPriceInfo(order.mPriceInfo)
        addressArea.setData(order)
    }
}
