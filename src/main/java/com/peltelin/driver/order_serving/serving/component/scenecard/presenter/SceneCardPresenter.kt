/*
 * Fetches the scene card for an order and tells the bound view whether to show it. setView must
 * run before onCreatePage, or no presenter reaches the view and every result is dropped by the
 * null-safe calls.
 */
package com.peltelin.driver.order_serving.serving.component.scenecard.presenter

import android.content.Context
import android.view.View
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.order_serving.serving.component.scenecard.net.SceneCardRequest
import com.peltelin.driver.order_serving.serving.component.scenecard.model.SceneCardResponse
import com.peltelin.driver.order_serving.serving.component.scenecard.view.ISceneCardView

/**
 * 场景化卡片数据逻辑
 */
class SceneCardPresenter(context: Context) {

    private var mView: ISceneCardView? = null

    fun setView(view: ISceneCardView) {
        mView = view
    }

    fun onCreatePage() {
        mView?.setPresenter(this)
    }

    fun onDestroyPage() {
    }

    /**
     * Each call sends a new request and caches nothing, so repeated calls each go to the network.
     */
    fun getSceneCardInfo(oid: String) {
        SceneCardRequest().getSceneCard(oid, object : NetRequestCallback<SceneCardResponse> {
            override fun onReceiveResponse(operation: String?, response: SceneCardResponse?) {
                handleResponse(operation, response)
            }

            // Any network error hides the card.
            override fun onReceiveError(operation: String?, e: BaseNetResponse?) {
                mView?.setViewVisible(View.GONE)
            }

            fun handleResponse(operation: String?, response: SceneCardResponse?) {
                // A null body or any nonzero errno counts as failure: errno 1, for example, hides
                // the card and never sets data.
                if (response == null || response.errno != 0) {
                    mView?.setViewVisible(View.GONE)
                    return
                }
                
                // Visibility is set before the data, and data may still be null, which
                // ISceneCardView accepts.
                mView?.setViewVisible(View.VISIBLE)
                mView?.setSceneCardInfo(response.data)
            }
        })
    }
}
