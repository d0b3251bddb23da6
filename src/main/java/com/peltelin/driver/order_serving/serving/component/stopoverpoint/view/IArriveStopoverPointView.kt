/*
 * Declares a view that is bound to an ArriveStopoverPointPresenter, can be shown or hidden,
 * refreshed with a nullable address, and asked whether it is showing.
 */
package com.peltelin.driver.order_serving.serving.component.stopoverpoint.view

import com.didi.sdk.business.view.base.IView
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.ArriveStopoverPointPresenter

interface IArriveStopoverPointView : IView {

    fun setPresenter(presenter: ArriveStopoverPointPresenter)

    fun showView(show: Boolean)

    fun refreshCardView(address: String?)

    fun isShowing(): Boolean
}
