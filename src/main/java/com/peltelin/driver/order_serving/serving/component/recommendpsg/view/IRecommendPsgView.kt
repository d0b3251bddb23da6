/*
 * Defines what a view must accept to show recommendation data: its presenter, one non-null
 * RecommendPsgResponse.Data item and an integer visibility value.
 */
package com.peltelin.driver.order_serving.serving.component.recommendpsg.view

import com.didi.sdk.business.view.base.IView
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.model.RecommendPsgResponse

/**
 * 乘客推荐模块 View 层接口
 */
interface IRecommendPsgView : IView {
    fun setPresenter(presenter: RecommendPsgPresenter?)

    fun setRecommendInfo(info: RecommendPsgResponse.Data)

    fun setViewVisible(visibleValue: Int)
}
