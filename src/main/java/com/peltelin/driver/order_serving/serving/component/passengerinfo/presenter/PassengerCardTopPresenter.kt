/*
 * Groups the presenters for the cards above the passenger card (sub-passenger info, recommended
 * passenger, scene card, voice assistant and stopover arrival) and passes page lifecycle calls and
 * view binding on to them. Each child is built once from the same Context when this object is
 * made, and the getters hand out those same instances. setView links this presenter and its
 * layout, and setAllPresenterByView gives each child its own view. onCreatePage and onDestroyPage
 * reach all five children, but onResumePage reaches only the sub-passenger one. orderId lives here
 * and changes only through updateOrderId.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter

import android.content.Context
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerCardTopViewLayout
import com.peltelin.driver.order_serving.serving.component.recommendpsg.presenter.RecommendPsgPresenter
import com.peltelin.driver.order_serving.serving.component.recommendpsg.view.RecommendPsgView
import com.peltelin.driver.order_serving.serving.component.scenecard.presenter.SceneCardPresenter
import com.peltelin.driver.order_serving.serving.component.scenecard.view.SceneCardView
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.ArriveStopoverPointPresenter
import com.peltelin.driver.order_serving.serving.component.stopoverpoint.view.ArriveStopoverPointView
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView
import com.peltelin.driver.order_serving.voiceassistant.presenter.VoiceAssistantPresenter
import com.peltelin.driver.order_serving.voiceassistant.view.VoiceAssistantView

/**
 * ClassName: PassengerCardTopPresenter @nodoc
 * Function: 抽离乘客卡片上方的各点位的业务
 */
class PassengerCardTopPresenter(val mContext: Context) {

    companion object {
        const val TAG = "PassengerCardTopPresenter => "
    }

    /**
     * Null until setView runs, and getView returns it unchanged, so callers must handle null.
     */
    private var mView: PassengerCardTopViewLayout? = null

    /**
     * These five are never reassigned, so each getter below always returns the instance made here.
     */
    private val mSubPsgInfoPresenter = SubPassengerInfoPresenter(mContext)
    private val mRecommendPsgPresenter = RecommendPsgPresenter(mContext)
    private val mSceneCardPresenter = SceneCardPresenter(mContext)
    private val mVoiceAssistantPresenter = VoiceAssistantPresenter(mContext)
    private val mArriveStopoverPointPresenter = ArriveStopoverPointPresenter(mContext)

    fun getRecommendPsgPresenter(): RecommendPsgPresenter {
        return mRecommendPsgPresenter
    }

    fun getSceneCardPresenter(): SceneCardPresenter {
        return mSceneCardPresenter
    }

    fun getSubPsgPresenter(): SubPassengerInfoPresenter {
        return mSubPsgInfoPresenter
    }

    fun getVoiceAssistantPresenter(): VoiceAssistantPresenter {
        return mVoiceAssistantPresenter
    }

    fun getArrivePointPresenter(): ArriveStopoverPointPresenter {
        return mArriveStopoverPointPresenter
    }

    fun getView(): PassengerCardTopViewLayout? = mView

    /** The order the card-top cards are for, as the status change last gave it. */
    var orderId: String? = null
        private set

    /**
     * Returns this same object, so a caller reading it as the model sees the live orderId.
     */
    fun getModel(): PassengerCardTopPresenter = this

    fun updateOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun setView(view: PassengerCardTopViewLayout) {
        // The layout receives this presenter before mView is stored, so a getView call made during
        // setPresenter still returns the earlier value, which is null on the first call.
        view.setPresenter(this)
        mView = view
    }

    fun onCreatePage() {
        mSubPsgInfoPresenter.onCreatePage()
        mRecommendPsgPresenter.onCreatePage()
        mSceneCardPresenter.onCreatePage()
        mVoiceAssistantPresenter.onCreatePage()
        mArriveStopoverPointPresenter.onCreatePage()
    }

    /**
     * Only the sub-passenger presenter is told about resume; the other four children get no call
     * when the page comes back.
     */
    fun onResumePage() {
        mSubPsgInfoPresenter.onResumePage()
    }

    /**
     * Destroys all five children in the same order that onCreatePage created them.
     */
    fun onDestroyPage() {
        mSubPsgInfoPresenter.onDestroyPage()
        mRecommendPsgPresenter.onDestroyPage()
        mSceneCardPresenter.onDestroyPage()
        mVoiceAssistantPresenter.onDestroyPage()
        mArriveStopoverPointPresenter.onDestroyPage()
    }

    /**
     * Each view goes to the presenter of its own type. The calls below run in a fixed order,
     * starting with the recommended passenger, not in the order of the parameters.
     */
    fun setAllPresenterByView(
        recommendPsgView: RecommendPsgView,
        sceneCardView: SceneCardView,
        subPsgView: SubPassengerInfoView,
        assistantView: VoiceAssistantView,
        arriveView: ArriveStopoverPointView
    ) {
        mRecommendPsgPresenter.setView(recommendPsgView)
        mSceneCardPresenter.setView(sceneCardView)
        mSubPsgInfoPresenter.setView(subPsgView)
        mVoiceAssistantPresenter.setView(assistantView)
        mArriveStopoverPointPresenter.setView(arriveView)
    }

}
