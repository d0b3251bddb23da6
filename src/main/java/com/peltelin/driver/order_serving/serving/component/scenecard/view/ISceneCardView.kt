/*
 * Declares the view that SceneCardPresenter drives: it receives the presenter on page creation, a
 * nullable card payload, and View.VISIBLE or View.GONE.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.view

import com.didi.sdk.business.view.base.IView
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse

/**
 * 场景化卡片模块 View 层接口
 */
interface ISceneCardView : IView {
    fun setPresenter(presenter: SceneCardPresenter?)
    
    fun setSceneCardInfo(info: SceneCardResponse.Data?)
    
    fun setViewVisible(visibleValue: Int)
}
