package com.peltelin.driver.order_serving.serving.component.serial.view

import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.view.base.IBaseView
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter

/** The serial order card the presenter drives: a speed order to grab or an assigned (zhipai) one. */
interface ISerialOrderView : IBaseView {

    fun onCreate()

    fun setPresenter(presenter: SerialOrderPresenter)

    fun showSpeedOrderView(broadOrder: BroadOrder)

    fun showZhiPaiView(broadOrder: BroadOrder)

    fun showPkFailDialog()

    fun onViewHided()

    fun onDestroy()
}
