/*
 * Handles the server's reply to uploading a feedback questionnaire answer. On success it updates
 * the answered item and its questionnaire, then asks the owning EvaluateComponent to redraw that
 * question and the next one. On error it only writes a log line.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate

import com.didi.sdk.business.api.Logger2
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.FeedbackQuestionnaire
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.QuestionItem

class QuestionUploadCallback(
        private val item: QuestionItem,
        private val questionnaire: FeedbackQuestionnaire,
        private val component: EvaluateComponent,
        private val list: List<FeedbackQuestionnaire>,
        private val index: Int
) : NetRequestCallback<BaseNetResponse> {

    override fun onReceiveResponse(s: String?, baseNetResponse: BaseNetResponse?) {
        // Both flags are set before either refresh call, so any view drawn from these objects
        // reflects the answer.
        item.answerIsChosen = 1
        questionnaire.questionAnswerStatus = 1
        // Redraw the answered question and the one after it
        component.refreshQuestionEvaluateView(false, list, index)
        // For example, index 2 also redraws index 3, so the next question can show.
        component.refreshQuestionEvaluateView(false, list, index + 1)
    }

    /**
     * Nothing is marked or redrawn here, so the question stays unanswered.
     */
    override fun onReceiveError(s: String?, baseNetResponse: BaseNetResponse?) {
        Logger2.getInstance().log("fail to upload feedback question data")
    }
}
