package com.kf.universal.pay.onecar.view.listener

import com.kf.universal.pay.biz.model.UniversalPayItemModel

/**
 * A tap on the pay channel at [position].
 */
interface OnPayMethodClickListener {
    fun onPayMethodClick(position: Int, item: UniversalPayItemModel)
}
