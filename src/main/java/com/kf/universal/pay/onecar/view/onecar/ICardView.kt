/*
 * Contract for a card view: update renders a GoodsInfo, and CardListener receives clicks with a
 * goods id and selection value.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.kf.universal.pay.sdk.method.model.GoodsInfo

interface ICardView {
    interface CardListener {
        fun onClick(goodsId: String?, selected: Int)
    }

    fun addListener(listener: ICardView.CardListener)

    fun update(info: GoodsInfo?)
}
