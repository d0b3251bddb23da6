/*
 * Declares the view side of the RecommendPsg card, which shows a popup built from a
 * RecommendPsgPopupViewBean and is bound to its RecommendPsgCardPresenter.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import android.content.Context
import com.didi.sdk.business.view.base.IBaseView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgPopupViewBean
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgCardPresenter

interface IRecommendPsgCardView : IBaseView {

    /**
     * context is nullable, so implementations must handle a call with no Context.
     */
    fun showRecommendPopup(context: Context?, info: RecommendPsgPopupViewBean)

    fun setPresenter(presenter: RecommendPsgCardPresenter)
}
