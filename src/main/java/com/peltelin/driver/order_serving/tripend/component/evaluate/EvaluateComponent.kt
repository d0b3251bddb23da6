/*
 * A trip-end evaluation panel that inflates its own layout and shows either one questionnaire
 * question at a time or a set of satisfaction options, plus a detail entrance that opens
 * evaluation dialogs. initGlobalData must run first: the request and dialog code reads the stored
 * order id, travel id, scene and activity, and force-unwraps the order id and activity. Answer
 * taps, closed dialogs and the detail entrance all lead back to refreshEvaluateData. That method
 * fetches the trip detail again and either redraws the satisfaction options or only stores the new
 * satisfaction data.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.view.DialogHelper
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.utils.StringUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.OrderTracker
import com.peltelin.driver.order_serving.serving.model.NTripDetailResponse
import com.peltelin.driver.order_serving.tripend.component.evaluate.SubmitCommitListener
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.ContentEvaluate
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateInfo
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackSatisfaction
import com.peltelin.driver.order_serving.tripend.component.evaluate.request.EvaluateRequest
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.DialogUnEvaluateFragment
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateContentView
import com.peltelin.driver.order_serving.tripend.component.evaluate.view.EvaluateDialogFragment
import com.peltelin.driver.order_serving.tripend.request.TripDetailRequest

class EvaluateComponent : ConstraintLayout {
    private lateinit var contentContainer: LinearLayout
    private lateinit var detailEntrance: KfTextView
    private lateinit var titleView: KfTextView
    private lateinit var rootView: View
    /**
     * Nullable, but the dialog code dereferences it with !!, so a non-null activity must be passed
     * to initGlobalData before any entrance or option is tapped.
     */
    private var activity: FragmentActivity? = null
    /**
     * Holds the latest satisfaction data, written by refreshEvaluateDetailEntrance and by the
     * questionnaire branch of refreshEvaluateData. The entrance click listener reads this field
     * when tapped, not when installed, so a later refresh changes what an earlier listener opens.
     */
    private var feedbackSatisfaction: FeedbackSatisfaction? = null
    /**
     * Null or empty makes refreshEvaluateData return at once. Answer submission unwraps it with
     * !!.
     */
    private var orderId: String? = null
    private var travelId: String? = null
    /**
     * The request reads this as two flags, scene != 1 and scene == 3: scene 1 sends false,false;
     * scene 2 sends true,false; scene 3 sends true,true.
     */
    private var scene = 0

    /**
     * Each constructor calls initView, so the lateinit views are set whichever constructor the
     * framework or caller uses.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        // With attachToRoot true, the layout's views become children of this component, and
        // inflate returns this component itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.hh_main_view_component_evaluate, this, true)
        titleView = rootView.findViewById(R.id.component_tv_evaluate_title)
        contentContainer = rootView.findViewById(R.id.component_container_evaluate_content)
        detailEntrance = rootView.findViewById(R.id.component_tv_toDetail)
    }

    /**
     * Only stores the values and renders nothing; call it before any refresh or click.
     */
    fun initGlobalData(activity: FragmentActivity?, oid: String?, scene: Int, travelId: String) {
        this.activity = activity
        orderId = oid
        this.travelId = travelId
        this.scene = scene
    }

    /**
     * Draws the question at index. Only answers whose answerIsChosen equals the question's
     * questionAnswerStatus are shown. For example, with status 1, only items marked 1 appear,
     * disabled.
     */
    fun refreshQuestionEvaluateView(
        isAutoRun: Boolean,
        questionnaireList: List<FeedbackQuestionnaire>,
        index: Int
    ) {
        // An index past the end changes nothing, so once the list runs out the last drawn question
        // stays on screen.
        if (index >= questionnaireList.size) return
        val questionContent = questionnaireList[index]
        titleView.text = questionContent.questionBody
        val answerType: Int = questionContent.questionAnswerStatus
        // The container is cleared before rebuilding, so the answers of the previous question
        // never mix in.
        if (contentContainer.childCount > 0) {
            contentContainer.removeAllViews()
        }
        for (answerItem in questionContent.answerList) {
            // A null answer ends the whole method, not just this item. Views already added stay,
            // and later answers are skipped.
            if (answerItem == null) return

            if (answerType != answerItem.answerIsChosen) continue
            val contentVew = EvaluateContentView(contentContainer.context)
            // Width 0 with weight 1 makes the added views split the container's space evenly.
            contentVew.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            contentVew.setOid(orderId)
            contentVew.setQuestionData(
                answerType,
                answerItem.answerState,
                answerItem.answerText,
                questionContent.questionId
            )
            contentVew.setContentText(answerItem.answerText)
            if (answerType == 1) {
                // Already answered: show it disabled and optionally move on to the next question
                contentVew.isEnabled = false
                contentContainer.addView(contentVew)
                // When isAutoRun is set, an already answered question is shown and then index + 1
                // is drawn.
                if (isAutoRun) {
                    refreshQuestionEvaluateView(isAutoRun, questionnaireList, index + 1)
                }
                continue
            }

            contentVew.isEnabled = true
            // Tapping an unanswered option submits it. On success, the next index is drawn with
            // auto-run on. On error, the current question stays as it is.
            contentVew.setOnClickListener {
                if (DoubleClickUtil.isFastClick()) return@setOnClickListener
                val responseUtil = EvaluateRequest()
                responseUtil.submitAnswer(
                    orderId!!, questionContent.questionId, questionContent.questionBody, questionContent.questionStage,
                    answerItem.answerState, answerItem.answerText,
                    object : NetRequestCallback<BaseNetResponse> {
                        override fun onReceiveResponse(tag: String?, response: BaseNetResponse?) {
                            refreshQuestionEvaluateView(true, questionnaireList, index + 1)
                        }

                        override fun onReceiveError(tag: String?, baseNetResponse: BaseNetResponse) {
                        }
                    }
                )
            }
            contentContainer.addView(contentVew)
        }

    }

    /** The entrance drawn again from the trip detail fetched anew. */
    fun refreshEvaluateDetailEntrance() = refreshEvaluateData()

    /**
     * The entrance shows only when feedbackChangeText is non-empty and satisfaction data exists.
     * Otherwise it is hidden and keeps any earlier listener.
     */
    fun refreshEvaluateDetailEntrance(evaluateInfo: EvaluateInfo) {
        feedbackSatisfaction = evaluateInfo.feedbackSatisfaction

        if (!StringUtils.isEmpty(evaluateInfo.feedbackChangeText) && feedbackSatisfaction != null) {
            detailEntrance.visibility = View.VISIBLE
            detailEntrance.text = evaluateInfo.feedbackChangeText
            detailEntrance.setOnClickListener {
                if (DoubleClickUtil.isFastClick()) return@setOnClickListener
                // Taps do nothing while the stored satisfaction has no title.
                if (StringUtils.isEmpty(feedbackSatisfaction?.titleEvaluate)) return@setOnClickListener
                feedbackSatisfaction?.let { satisfaction ->
                    if (satisfaction.isReplied == 0) {
                        // isReplied 0 opens the not-yet-evaluated dialog with the satisfaction
                        // data and order id. Its submit listener reloads the trip detail. Values
                        // other than 0 and 1 do nothing.
                        val fragment = DialogUnEvaluateFragment()
                        val bundle = Bundle()
                        bundle.putSerializable("data_feedbackSatisfaction", satisfaction)
                        bundle.putString("order_id", orderId)
                        fragment.arguments = bundle
                        fragment.setListener(SubmitCommitListener{ this.refreshEvaluateData()} )
                        DialogHelper.getInstance().showDialog(activity!!.supportFragmentManager, fragment, 0)
                    } else if (satisfaction.isReplied == 1) {
                        // The collection must hold at least one item, since index 0 is the
                        // fallback. The first item whose isChosen equals isReplied, which is 1
                        // here, replaces it.
                        var content = satisfaction.contentEvaluateCollection[0]
                        for (item in satisfaction.contentEvaluateCollection) {
                            if (item.isChosen == satisfaction.isReplied) {
                                content = item
                                break
                            }
                        }
                        showEvaluateDialog(satisfaction.isReplied, content)
                    }
                }
            }
        } else {
            detailEntrance.visibility = View.GONE
        }
    }

    /**
     * Draws the satisfaction options whose isChosen equals isReplied. With isReplied 1 and items
     * marked 0, 1, 0, only the middle item appears.
     */
    fun refreshEvaluateView(feedbackSatisfaction: FeedbackSatisfaction) {
        titleView.text = feedbackSatisfaction.titleEvaluate
        if (contentContainer.childCount > 0) {
            contentContainer.removeAllViews()
        }
        for (bean: ContentEvaluate? in feedbackSatisfaction.contentEvaluateCollection) {
            if (bean == null || bean.isChosen != feedbackSatisfaction.isReplied) {
                continue
            }

            val contentVew = EvaluateContentView(contentContainer.context)
            contentVew.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f)
            contentVew.setSatisfactionData(bean.stateEvaluate, bean.iconUnchoseUrl)

            // Not replied: each option shows iconText, opens the dialog, records a click and hides
            // the entrance. Replied: each option shows explainText and makes the entrance visible.
            if (feedbackSatisfaction.isReplied == 0) {
                contentVew.setContentText(bean.iconText)
                contentVew.setContentColor(R.color.color_333333)
                contentVew.setOnClickListener {
                    if (DoubleClickUtil.isFastClick()) return@setOnClickListener
                    showEvaluateDialog(feedbackSatisfaction.isReplied, bean)
                    EvaluateUtil.trackEvaluateClick(bean.stateEvaluate)
                }
                detailEntrance.visibility = View.GONE
            } else {
                contentVew.setContentText(bean.explainText)
                // stateEvaluate 3 picks one colour; every other state picks the other.
                contentVew.setContentColor(
                    if (bean.stateEvaluate == 3) R.color.color_FA6528 else R.color.color_FE2D21
                )

                detailEntrance.setText(R.string.hh_main_review_evaluate_detail)
                // The listener is replaced on each matching item, so the entrance opens the dialog
                // for the last matching item.
                detailEntrance.setOnClickListener {
                    if (DoubleClickUtil.isFastClick()) return@setOnClickListener
                    showEvaluateDialog(feedbackSatisfaction.isReplied, bean)
                    OrderTracker.trackEvent(activity!!.resources.getString(R.string.hh_main_review_evaluate_detail))
                }
                detailEntrance.visibility = View.VISIBLE
            }

            contentContainer.addView(contentVew)
        }
    }

    /**
     * Passes the reply flag, the chosen option and the order id to the dialog. Its refresh
     * callback reloads the trip detail, so the panel redraws after the dialog acts.
     */
    private fun showEvaluateDialog(isEvaluate: Int, content: ContentEvaluate) {
        val bundle = Bundle()
        bundle.putInt("is_evaluated", isEvaluate)
        bundle.putSerializable("data_evaluate", content)
        bundle.putString("order_id", orderId)
        val fragment = EvaluateDialogFragment()
        fragment.arguments = bundle
        fragment.setRefreshCallback { refreshEvaluateData() }
        DialogHelper.getInstance().showDialog(activity!!.supportFragmentManager, fragment, 0)
    }

    /**
     * Shows loading and requests the trip detail. Loading is hidden on both success and error. A
     * missing evaluateInfo leaves the panel as it was.
     */
    fun refreshEvaluateData() {
        if (StringUtils.isEmpty(orderId)) return

        LoadingManager.getInstance().showLoading(activity)
        TripDetailRequest().requestTripDetail(
            orderId!!, travelId, scene != 1, scene == 3,
            object : NetRequestCallback<NTripDetailResponse> {
                override fun onReceiveResponse(tag: String?, responseData: NTripDetailResponse?) {
                    LoadingManager.getInstance().hideLoading()
                    val evaluateInfo: EvaluateInfo? = responseData?.data?.evaluateInfo
                    if (evaluateInfo != null) {
                        // With a non-empty questionnaire list, only the satisfaction data is
                        // stored and nothing is redrawn. Otherwise the satisfaction options are
                        // redrawn.
                        if (evaluateInfo.feedbackQuestionnaireList != null && !evaluateInfo.feedbackQuestionnaireList.isEmpty()) {
                            feedbackSatisfaction = evaluateInfo.feedbackSatisfaction
                        } else {
                            refreshEvaluateView(evaluateInfo.feedbackSatisfaction)
                        }
                    }
                }

                override fun onReceiveError(tag: String?, baseNetResponse: BaseNetResponse) {
                    LoadingManager.getInstance().hideLoading()
                }
            }
        )
    }
}
